package com.melnotia.financeapp.activities.moments;

import com.android.volley.VolleyError;

/**
 * Error listener for the follow request: it dismisses the progress dialog and hands the Volley
 * error to the activity.
 */
class HisDynamicActivity$CircleAdapter$27
    implements com.android.volley.Response.ErrorListener
{

    HisDynamicActivity$CircleAdapter$27(HisDynamicActivity.CircleAdapter circleadapter)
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
