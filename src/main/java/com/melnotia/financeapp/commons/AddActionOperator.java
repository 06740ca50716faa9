/*
 * Records a user action on the server by POSTing the current user's uid, a record id and a type to
 * the action-recording endpoint. The call is fire-and-forget: both the success and the error
 * listener do nothing.
 */
package com.melnotia.financeapp.commons;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.util.HashMap;
import java.util.Map;

public class AddActionOperator {

    /**
     * Queues the request and returns at once; Volley reads the parameters through getParams when
     * it builds the body, taking the current user's uid at that moment.
     */
    public static void addAction(final String type, final String id) {
        GsonRequest<BaseResponseWrapper.EmptyEntity> mGsonRequest = new GsonRequest<BaseResponseWrapper.EmptyEntity>(Request.Method.POST, BizConstants.RECORD_ACTION
                , BaseResponseWrapper.EmptyEntity.class, new Response.Listener<BaseResponseWrapper.EmptyEntity>() {
            @Override
            public void onResponse(BaseResponseWrapper.EmptyEntity response) {

            }
        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<String, String>();
                param.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
                param.put("recordId",id);
                param.put("type",type);
                // The map goes through RequestParamsWrapper, with false, before Volley sends it as
                // the POST body.
                return new RequestParamsWrapper(param,false).getParams();
            }
        };
        MyApplication.getInstance().getRequestQueue().add(mGsonRequest);

    }
}
