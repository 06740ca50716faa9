/*
 * Volley request, built on GsonRequest with an NpArameterResponse result, that carries the current
 * user's id and another user's id for follow and unfollow calls. The caller supplies the HTTP
 * method, the URL and both listeners.
 */
package com.melnotia.financeapp.activities.mine;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.activities.mine.CollectActivity.CircleAdapter;
import com.melnotia.financeapp.entities.NpArameterResponse;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class AttentionRequest extends GsonRequest<NpArameterResponse> {
    private final String uid;
    private final String oid;
    private final CircleAdapter adapter;


    public AttentionRequest(CircleAdapter adapter, int method, String url, Type listType, Response.Listener<NpArameterResponse> listener, Response.ErrorListener errorListener, String uid, String oid) {
        super(method, url, listType, listener, errorListener);
        this.adapter = adapter;
        this.uid=uid;
        this.oid=oid;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> m=new HashMap<>();
        m.put("uid",this.uid);
        m.put("oid",this.oid);
        // The uid and oid map goes through RequestParamsWrapper with the flag false before Volley
        // gets it. PraiseRequest passes true here instead.
        RequestParamsWrapper requestParamsWrapper = new RequestParamsWrapper(m,false);
        return requestParamsWrapper.getParams();
    }
}
