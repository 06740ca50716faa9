package com.melnotia.financeapp.activities.mine;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener: dismisses the progress dialog, then passes the error to the shared error view.
 */
class CommissionActivity$2 implements Response.ErrorListener
{
  final CommissionActivity this$0;

  CommissionActivity$2(CommissionActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    this.this$0.removeProgressDialog();
    this.this$0.onShowErrorView(error);
  }
}
