/*
 * Volley request that Gson parses into an IsAuth. The method, URL and both listeners go straight
 * to GsonRequest, and the uid captured at construction becomes the form body.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.entities.IsAuth;
import com.melnotia.financeapp.entities.base.GsonRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class HisDynamicActivity$12 extends GsonRequest<IsAuth>
{
    final HisDynamicActivity this$0;
    final String val$uid;

    HisDynamicActivity$12(HisDynamicActivity activity, int method, String url, Type type, Response.Listener listener, Response.ErrorListener errorListener, String uid)
    {
        super(method, url, type, listener, errorListener);
        this.this$0 = activity;
        this.val$uid = uid;
    }

    /**
     * Volley asks for this map when it builds the body. Each call returns a new one-entry map,
     * sent as-is rather than through RequestParamsWrapper.
     */
    protected Map<String, String> getParams()
            throws AuthFailureError
        {
            Map<String, String> params = new HashMap();

            params.put("uid", val$uid);
            return params;
        }
}
