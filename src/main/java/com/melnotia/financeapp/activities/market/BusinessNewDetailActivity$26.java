/*
 * Volley error listener for the auth-status request: any failure only clears the activity's isAuth
 * flag, and no message is shown to the user.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BusinessNewDetailActivity$26
  implements Response.ErrorListener
{
	BusinessNewDetailActivity$26(BusinessNewDetailActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  public void onErrorResponse(VolleyError error)
  {
    this.activity.isAuth = false;
  }

  final BusinessNewDetailActivity activity;
}
