/*
 * Error listener that dismisses the progress dialog and hands the Volley error to the activity's
 * onShowErrorMsg; it leaves the send button unchanged.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CircleDetailActivity$33 implements Response.ErrorListener {
  final CircleDetailActivity activity;

  CircleDetailActivity$33(CircleDetailActivity activity) {
    this.activity = activity;
  }

  public void onErrorResponse(VolleyError error) {
    activity.removeProgressDialog();
    activity.onShowErrorMsg(error);
  }
}
