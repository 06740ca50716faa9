/*
 * Volley error handler for the collect-list request: it logs the error under the activity's tag
 * and undoes the loading state before the activity reports the failure.
 */
package com.melnotia.financeapp.activities.mine;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CollectActivity$10
  implements Response.ErrorListener
{
  final CollectActivity activity;

  CollectActivity$10(CollectActivity activity)
  {
    this.activity = activity;
  }
  
  public void onErrorResponse(VolleyError error)
  {
    Log.d(CollectActivity.TAG, error.toString());
    this.activity.removeProgressDialog();
    // Stopping the collect spinner here keeps pull-to-refresh from staying in its loading state
    // after a failed request.
    this.activity.mCollectSwipyRefreshLayout.setRefreshing(false);
    this.activity.onShowErrorMsg(error);
  }
}
