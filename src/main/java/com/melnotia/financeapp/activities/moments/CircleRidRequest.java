/*
 * Gson-backed Volley request for an action on a single post identified by rid, with the response
 * parsed as a list of NpArameterResponse. Volley's getParams hook sends the rid together with the
 * current user's uid. The map is passed through RequestParamsWrapper with the flag true, and that
 * wrapper's resulting parameters are what get sent.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.NpArameterResponse;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CircleRidRequest extends GsonRequest<List<NpArameterResponse>> {
    final NMomentsFragment.CircleAdapter adapter;
    final String rid;

    CircleRidRequest(NMomentsFragment.CircleAdapter adapter, int method, String url, Type type, Response.Listener listener, Response.ErrorListener errorListener, String rid) {
        super(method, url, type, listener, errorListener);
        this.adapter = adapter;
        this.rid = rid;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("rid", rid);
        // The uid is read from the application singleton at the moment Volley builds the body, so
        // a current user must be set by then.
        params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
        return new RequestParamsWrapper(params, true).getParams();
    }
}
