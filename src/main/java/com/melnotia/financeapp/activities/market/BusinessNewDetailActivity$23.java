/*
 * Error listener for the author-status check: any request failure sets isAuth to false and makes
 * the send button clickable again so the user can retry.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BusinessNewDetailActivity$23
  implements Response.ErrorListener
{
  final BusinessNewDetailActivity activity;

  BusinessNewDetailActivity$23(BusinessNewDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    this.activity.isAuth = false;
    this.activity.mSendButton.setClickable(true);
  }
}
