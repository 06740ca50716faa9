/*
 * Error listener that removes the progress dialog and passes the failure to the activity's
 * onShowErrorMsg; nothing else is rolled back.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CircleDetailActivity$35 implements Response.ErrorListener {
  final CircleDetailActivity activity;

  CircleDetailActivity$35(CircleDetailActivity activity) {
    this.activity = activity;
  }

  public void onErrorResponse(VolleyError error) {
    activity.removeProgressDialog();
    activity.onShowErrorMsg(error);
  }
}
