/*
 * Volley error listener that sets the static HisDynamicActivity.isAuth to false when the request
 * fails, so a failure reads as not authenticated.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HisDynamicActivity$8 implements Response.ErrorListener
{
   final HisDynamicActivity this$0;

    HisDynamicActivity$8(HisDynamicActivity this$0)
    {
        this.this$0 = this$0;
    }

    public void onErrorResponse(VolleyError error)
    {
        HisDynamicActivity.isAuth = false;
    }
}
