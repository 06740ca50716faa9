/*
 * Volley request that Gson parses into an AttentionFriendEntity, built with a caller-chosen method
 * and URL. The uid and oid captured in the constructor make up its body, and both listeners go
 * unchanged to GsonRequest.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.entities.AttentionFriendEntity;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class HisDynamicActivity$4 extends GsonRequest<AttentionFriendEntity>
{
    final HisDynamicActivity this$0;
    final String val$uid;
    final String val$oid;

    HisDynamicActivity$4(HisDynamicActivity activity, int method, String url, Type type, Response.Listener listener, Response.ErrorListener errorListener, String uid, String oid)
    {
        super(method, url, type, listener, errorListener);
        this.this$0 = activity;
        this.val$uid = uid;
        this.val$oid = oid;
    }

    protected Map<String, String> getParams()
            throws AuthFailureError
        {
            Map<String, String> params = new HashMap();

            params.put("uid", val$uid);
            params.put("oid", val$oid);
            // Both entries pass through RequestParamsWrapper with false, so Volley sends the
            // wrapper's output map rather than the raw two-entry map built above.
            RequestParamsWrapper requestParamsWrapper = new RequestParamsWrapper(params, false);
            return requestParamsWrapper.getParams();
        }
}
