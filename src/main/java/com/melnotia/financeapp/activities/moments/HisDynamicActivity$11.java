/*
 * Volley error listener that sets the static HisDynamicActivity.isAuth to false on any request
 * failure, so a failed lookup reads as not authenticated.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HisDynamicActivity$11 implements Response.ErrorListener
{
    final HisDynamicActivity this$0;

    HisDynamicActivity$11(HisDynamicActivity this$0)
    {
        this.this$0 = this$0;
    }

    public void onErrorResponse(VolleyError error)
    {
        HisDynamicActivity.isAuth = false;
    }
}
