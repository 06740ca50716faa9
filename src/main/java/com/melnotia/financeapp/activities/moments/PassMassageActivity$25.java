/*
 * Error listener for the authorisation check. Any network or server failure sets isAuth to false
 * and shows nothing to the user.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PassMassageActivity$25
  implements Response.ErrorListener
{
  final PassMassageActivity activity;

  PassMassageActivity$25(PassMassageActivity activity)
  {
    this.activity = activity;
  }

  public void onErrorResponse(VolleyError error)
  {
    this.activity.isAuth = false;
  }
}
