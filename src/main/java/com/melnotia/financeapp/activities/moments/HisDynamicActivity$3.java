/*
 * Error listener for the AttentionFriendEntity request. It closes the progress dialog first, then
 * hands the VolleyError to the activity's onShowErrorMsg.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HisDynamicActivity$3 implements Response.ErrorListener
{
    final HisDynamicActivity this$0;

    HisDynamicActivity$3(HisDynamicActivity this$0)
    {
        this.this$0 = this$0;
    }

    public void onErrorResponse(VolleyError error)
    {
        this$0.removeProgressDialog();
        this$0.onShowErrorMsg(error);
    }
}
