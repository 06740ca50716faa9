/*
 * Volley request that Gson parses into an IsAuth. The method, URL and listeners pass straight to
 * GsonRequest, and a captured uid is kept for the body.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.entities.IsAuth;
import com.melnotia.financeapp.entities.base.GsonRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class HisDynamicActivity$9 extends GsonRequest<IsAuth>
{
    final HisDynamicActivity this$0;
    final String val$uid;

    HisDynamicActivity$9(HisDynamicActivity activity, int method, String url, Type type, Response.Listener listener, Response.ErrorListener errorListener, String uid)
    {
        super(method, url, type, listener, errorListener);
        this.this$0 = activity;
        this.val$uid = uid;
    }

    /**
     * Each call returns a new one-entry map holding uid, sent unwrapped, unlike the parameters of
     * the AttentionFriendEntity request.
     */
    protected Map<String, String> getParams()
            throws AuthFailureError
        {
            Map<String, String> params = new HashMap();

            params.put("uid", val$uid);
            return params;
        }
}
