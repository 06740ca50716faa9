/*
 * Error path for the comment post: it dismisses the progress dialog and re-enables the send button
 * so the user can retry, without showing any message.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CircleDetailActivity$29 implements Response.ErrorListener {
  final CircleDetailActivity activity;

  CircleDetailActivity$29(CircleDetailActivity activity) {
    this.activity = activity;
  }

  public void onErrorResponse(VolleyError error) {
    activity.removeProgressDialog();
    activity.mSendButton.setClickable(true);
  }
}
