/*
 * Volley request whose reply is parsed by GsonRequest into an IsAuth. The parsed object goes to
 * the given listener and failures go to the error listener.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.entities.IsAuth;
import com.melnotia.financeapp.entities.base.GsonRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class AuthIsAuthRequest extends GsonRequest<IsAuth>{
    AuthIsAuthRequest(BusinessDetailActivity activity, int method, String url, Type type, Response.Listener listener, Response.ErrorListener errorListener, String uid) {
        super(method, url, type, listener, errorListener);
        this.activity = activity;
        this.uid = uid;
    }

    final BusinessDetailActivity activity;
    final String uid;

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        return map;
    }
}
