/*
 * Error listener that closes the progress dialog and lets the activity's onShowErrorMsg deal with
 * the Volley error.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CircleDetailActivity$40 implements Response.ErrorListener {
  final CircleDetailActivity activity;

  CircleDetailActivity$40(CircleDetailActivity activity) {
    this.activity = activity;
  }

  public void onErrorResponse(VolleyError error) {
    activity.removeProgressDialog();
    activity.onShowErrorMsg(error);
  }
}
