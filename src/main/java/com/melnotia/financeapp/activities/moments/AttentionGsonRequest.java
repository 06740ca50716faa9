/*
 * Gson-backed Volley request that sends the uid and oid values as form parameters and decodes the
 * reply into NpArameterResponse. The result goes to the listener and error listener handed to the
 * constructor.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.entities.NpArameterResponse;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class AttentionGsonRequest extends GsonRequest<NpArameterResponse> {
    final NMomentsFragment.CircleAdapter adapter;
    final String uid;
    final String oid;

    AttentionGsonRequest(NMomentsFragment.CircleAdapter adapter1, int method, String url, Type type, Response.Listener listener, Response.ErrorListener errorlistener, String uid, String oid) {
        super(method, url, type, listener, errorlistener);
        adapter = adapter1;
        this.uid = uid;
        this.oid = oid;
    }

    /**
     * Volley reads getParams when it builds the body of a POST or PUT request. A fresh map is
     * built on each call and passed through RequestParamsWrapper with the false flag.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("oid", oid);
        return (new RequestParamsWrapper(map, false)).getParams();
    }
}
