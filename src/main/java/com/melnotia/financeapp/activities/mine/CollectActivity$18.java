/*
 * Error handler for the auth-check request that treats any network or server failure as not
 * authenticated by clearing isAuth.
 */
package com.melnotia.financeapp.activities.mine;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CollectActivity$18
  implements Response.ErrorListener
{
  final CollectActivity activity;

  CollectActivity$18(CollectActivity activity)
  {
    this.activity = activity;
  }
  
  public void onErrorResponse(VolleyError error)
  {
    this.activity.isAuth = false;
  }
}
