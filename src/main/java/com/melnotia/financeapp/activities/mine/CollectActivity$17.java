/*
 * Sets the activity's isAuth flag from the auth-check response: true only when the status equals
 * "1", false for any other status or for a null response.
 */
package com.melnotia.financeapp.activities.mine;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.IsAuth;

class CollectActivity$17
  implements Response.Listener<IsAuth>
{
  final CollectActivity activity;

  CollectActivity$17(CollectActivity activity)
  {
    this.activity = activity;
  }
  
  public void onResponse(IsAuth auth)
  {
    if (auth != null)
    {
      if (auth.getStatus().equals("1")) {
        this.activity.isAuth = true;
      } else {
        this.activity.isAuth = false;
      }
    }
    else
    {
      this.activity.isAuth = false;
    }
  }
}
