/*
 * A Volley request that posts a comment or reply, with the server's answer parsed by GsonRequest
 * into a CircleComments. getParams builds the form when the request is sent. It takes the current
 * user's uid and the activity's mRid, adds the fid and text given to the constructor, and returns
 * the map as rebuilt by RequestParamsWrapper.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.CircleComments;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class CommentRequest extends GsonRequest<CircleComments> {
    final CircleDetailActivity.CommentsMarketAdapter adapter;
    final String fid;
    final String msg;

    /**
     * The first five arguments go unchanged to GsonRequest; str2 becomes fid and str3 becomes the
     * detail text.
     */
    CommentRequest(CircleDetailActivity.CommentsMarketAdapter adapter, int i1, String str, Type type1, Response.Listener listener1, Response.ErrorListener errorlistener, String str2, String str3) {
        super(i1, str, type1, listener1, errorlistener);
        this.adapter = adapter;
        fid = str2;
        msg = str3;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
        params.put("rid", adapter.activity.mRid);
        params.put("fid", fid);
        params.put("detail", msg);
        // The map returned from getParams is the wrapper's, built from the raw map with false as
        // its second argument.
        RequestParamsWrapper wrapper = new RequestParamsWrapper(params, false);
        return wrapper.getParams();
    }
}
