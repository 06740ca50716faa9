/*
 * Error listener for the post request. It dismisses the progress dialog, lets the activity report
 * the Volley error and re-enables the post button so another attempt can be made.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PassMassageActivity$3
  implements Response.ErrorListener
{
  final PassMassageActivity activity;

  PassMassageActivity$3(PassMassageActivity activity)
  {
    this.activity = activity;
  }

  public void onErrorResponse(VolleyError error)
  {
    this.activity.removeProgressDialog();
    this.activity.onShowErrorMsg(error);
    this.activity.mPostBtn.setEnabled(true);
    this.activity.mPostBtn.setClickable(true);
  }
}
