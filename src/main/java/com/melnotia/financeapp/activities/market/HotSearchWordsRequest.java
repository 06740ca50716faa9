/*
 * GsonRequest for HotSearchWords that sends the same two form fields, object=business and
 * field=search_word; the HTTP method, URL, target type and callbacks come from the caller.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.entities.HotSearchWords;
import com.melnotia.financeapp.entities.base.GsonRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class HotSearchWordsRequest extends GsonRequest<HotSearchWords> {
    final MarketManager manager;

    HotSearchWordsRequest(MarketManager manager, int method, String url, Type type, Response.Listener<HotSearchWords> listener, Response.ErrorListener errorListener) {
        super(method, url, type, listener, errorListener);
        this.manager = manager;
    }

    /**
     * Volley writes this map as a form body only for POST, PUT and PATCH, so the method passed in
     * decides whether the server sees these fields.
     */
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("object", "business");
        params.put("field", "search_word");
        return params;
    }
}
