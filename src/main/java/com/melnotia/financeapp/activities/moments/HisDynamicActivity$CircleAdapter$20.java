/*
 * Error listener for the praise request: it closes the progress dialog and lets the activity
 * report the Volley error.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.VolleyError;

class HisDynamicActivity$CircleAdapter$20
    implements com.android.volley.Response.ErrorListener
{

    HisDynamicActivity$CircleAdapter$20(HisDynamicActivity.CircleAdapter circleadapter)
    {
        adapter = circleadapter;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        adapter.activity.removeProgressDialog();
        adapter.activity.onShowErrorMsg(volleyerror);
    }

    final HisDynamicActivity.CircleAdapter adapter;
}
