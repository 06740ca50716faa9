/*
 * Volley success listener for an auth check that only records the result. It sets the static
 * HisDynamicActivity.isAuth to true when the status is the string "1", and to false for any other
 * status or a null response.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.IsAuth;

class HisDynamicActivity$10 implements Response.Listener<IsAuth>
{
    final HisDynamicActivity this$0;

    HisDynamicActivity$10(HisDynamicActivity this$0)
    {
        this.this$0 = this$0;
    }

    public void onResponse(IsAuth response)
    {
        if(response != null)
        {
            if(response.getStatus().equals("1"))
            {
                HisDynamicActivity.isAuth = true;
            }
            else
            {
                HisDynamicActivity.isAuth = false;
            }
        }
        else
        {
            HisDynamicActivity.isAuth = false;
        }
    }
}
