/*
 * Volley request about a circle post, with the result parsed as a list of NpArameterResponse. Its
 * parameters are the post id and the signed-in user's id, and the caller supplies the method and
 * URL.
 */
package com.melnotia.financeapp.activities.mine;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.activities.mine.CollectActivity.CircleAdapter;
import com.melnotia.financeapp.entities.NpArameterResponse;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PraiseRequest extends GsonRequest<List<NpArameterResponse>> {
    private final String rid;
    private final CircleAdapter adapter;


    public PraiseRequest(CircleAdapter adapter,int method, String url, Type listType, Response.Listener<List<NpArameterResponse>> listener, Response.ErrorListener errorListener, String rid) {
        super(method, url, listType, listener, errorListener);
        this.adapter = adapter;
        this.rid=rid;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> m=new HashMap<>();
        m.put("rid",this.rid);
        // The user id is read from the current user info each time Volley asks for parameters, not
        // when the request is built.
        m.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
        // The RequestParamsWrapper flag is true here, where AttentionRequest passes false.
        RequestParamsWrapper requestParamsWrapper = new RequestParamsWrapper(m,true);
        return requestParamsWrapper.getParams();
    }
}
