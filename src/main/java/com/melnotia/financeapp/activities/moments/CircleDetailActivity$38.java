/*
 * Error listener that hides the progress dialog and forwards the Volley error to onShowErrorMsg on
 * the activity.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CircleDetailActivity$38 implements Response.ErrorListener {
  final CircleDetailActivity activity;

  CircleDetailActivity$38(CircleDetailActivity activity) {
    this.activity = activity;
  }

  public void onErrorResponse(VolleyError error) {
    activity.removeProgressDialog();
    activity.onShowErrorMsg(error);
  }
}
