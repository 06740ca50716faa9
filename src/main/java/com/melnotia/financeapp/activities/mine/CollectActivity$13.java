/*
 * Volley error handler for the circle-message request: it logs the error, hides the progress
 * dialog, stops the circle refresh spinner and hands the error to the activity to report.
 */
package com.melnotia.financeapp.activities.mine;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CollectActivity$13
  implements Response.ErrorListener
{
  final CollectActivity activity;

  CollectActivity$13(CollectActivity activity)
  {
    this.activity = activity;
  }
  
  public void onErrorResponse(VolleyError error)
  {
    Log.d(CollectActivity.TAG, error.toString());
    this.activity.removeProgressDialog();
    this.activity.mCircleSwipyRefreshLayout.setRefreshing(false);
    this.activity.onShowErrorMsg(error);
  }
}
