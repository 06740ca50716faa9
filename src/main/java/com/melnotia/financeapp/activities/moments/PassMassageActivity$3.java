package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PassMassageActivity$3
  implements Response.ErrorListener
{
  final PassMassageActivity this$0;

  PassMassageActivity$3(PassMassageActivity activity)
  {
    this.this$0 = activity;
  }

  /**
   * Posting failed at the network level. The button is re-enabled so the user can retry.
   */
  public void onErrorResponse(VolleyError error)
  {
    this.this$0.removeProgressDialog();
    this.this$0.onShowErrorMsg(error);
    this.this$0.mPostBtn.setEnabled(true);
    this.this$0.mPostBtn.setClickable(true);
  }
}
