/*
 * A Volley request for the user's authentication status, parsed by GsonRequest into an IsAuth. The
 * only form parameter it sends is the uid fixed at construction.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.entities.IsAuth;
import com.melnotia.financeapp.entities.base.GsonRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class AuthRequest extends GsonRequest<IsAuth> {
    final CircleDetailActivity.CommentsMarketAdapter adapter;
    final String uid;

    /**
     * The first five arguments go unchanged to GsonRequest, and str2 becomes the uid that
     * getParams sends.
     */
    AuthRequest(CircleDetailActivity.CommentsMarketAdapter adapter, int i1, String str, Type type1, Response.Listener listener1, Response.ErrorListener errorlistener, String str2) {
        super(i1, str, type1, listener1, errorlistener);
        this.adapter = adapter;
        uid = str2;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        return params;
    }
}
