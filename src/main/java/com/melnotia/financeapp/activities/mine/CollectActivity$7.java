/*
 * Volley error handler for the product request: it logs the error, dismisses the progress dialog,
 * stops the product refresh spinner and lets the activity show the error message.
 */
package com.melnotia.financeapp.activities.mine;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CollectActivity$7
  implements Response.ErrorListener
{
  final CollectActivity activity;

  CollectActivity$7(CollectActivity activity)
  {
    this.activity = activity;
  }
  
  public void onErrorResponse(VolleyError error)
  {
    Log.d(CollectActivity.TAG, error.toString());
    this.activity.removeProgressDialog();
    this.activity.mProductSwipyRefreshLayout.setRefreshing(false);
    this.activity.onShowErrorMsg(error);
  }
}
