/*
 * Error listener for the moments-list request. It logs the error under the activity's TAG, then
 * clears the progress dialog and the pull-to-refresh spinner before showing the error, the same
 * cleanup the success path does.
 */
package com.melnotia.financeapp.activities.moments;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HisDynamicActivity$6 implements Response.ErrorListener
{
    final HisDynamicActivity this$0;

    HisDynamicActivity$6(HisDynamicActivity this$0)
    {
        this.this$0 = this$0;
    }

    public void onErrorResponse(VolleyError error)
    {
        Log.e(HisDynamicActivity.TAG,error.toString());
        this$0.removeProgressDialog();
        this$0.mSwipyRefreshLayout.setRefreshing(false);
        this$0.onShowErrorMsg(error);
    }
}
