/*
 * Volley error handler for the market request: it logs the error, dismisses the progress dialog,
 * stops the market refresh spinner and passes the error to the activity for display.
 */
package com.melnotia.financeapp.activities.mine;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CollectActivity$16
  implements Response.ErrorListener
{
  final CollectActivity activity;

  CollectActivity$16(CollectActivity activity)
  {
    this.activity = activity;
  }
  
  public void onErrorResponse(VolleyError error)
  {
    Log.d(CollectActivity.TAG, error.toString());
    this.activity.removeProgressDialog();
    this.activity.marketSwipyRefreshLayout.setRefreshing(false);
    this.activity.onShowErrorMsg(error);
  }
}
