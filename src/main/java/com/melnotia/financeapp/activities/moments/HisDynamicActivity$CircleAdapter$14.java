/*
 * Circle adapter error listener. It closes the activity's progress dialog, then shows the
 * VolleyError through onShowErrorMsg; no list data changes here.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HisDynamicActivity$CircleAdapter$14 implements Response.ErrorListener
{
    final HisDynamicActivity.CircleAdapter this$1;

    HisDynamicActivity$CircleAdapter$14(HisDynamicActivity.CircleAdapter this$1)
    {
        this.this$1 = this$1;
    }

    public void onErrorResponse(VolleyError error)
    {
        this$1.this$0.removeProgressDialog();
        this$1.this$0.onShowErrorMsg(error);
    }
}
