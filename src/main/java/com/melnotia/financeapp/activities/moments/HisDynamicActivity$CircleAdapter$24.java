package com.melnotia.financeapp.activities.moments;

import com.android.volley.VolleyError;

/**
 * Error listener for the unfollow request: it closes the progress dialog and passes the Volley
 * error to the activity to display.
 */
class HisDynamicActivity$CircleAdapter$24
    implements com.android.volley.Response.ErrorListener
{

    HisDynamicActivity$CircleAdapter$24(HisDynamicActivity.CircleAdapter circleadapter)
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
