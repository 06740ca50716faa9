/*
 * Volley request that posts a comment, carrying the user, business, reply target, content, type
 * and device model as form fields. For requests with a body, Volley calls getParams when it
 * encodes that body. So uid, marketId and typepos are read at send time, not when the request is
 * built.
 */
package com.melnotia.financeapp.activities.market;

import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.CommitCampagin;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class BusinessDetailActivity$32 extends GsonRequest<CommitCampagin> {
	 BusinessDetailActivity$32(BusinessDetailActivity activity, int method, String url,
			Type type, Response.Listener<CommitCampagin> listener,
			Response.ErrorListener errorListener,String fid , String msg) {
		super(method, url, type, listener, errorListener);
        this.activity = activity;
        this.fid = fid;
        this.msg = msg;
	}

	 protected Map<String, String> getParams() throws AuthFailureError {
		Map<String, String> localHashMap = new HashMap<String, String>();
		localHashMap.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
		localHashMap.put("businessId", this.activity.marketId);
        // The caller's fid is sent as replyId and its msg as content.
        localHashMap.put("replyId",fid );
        localHashMap.put("content",msg );
        localHashMap.put("type",this.activity.typepos );
		localHashMap.put("phoneType",Build.MODEL);
		// The raw map is passed through RequestParamsWrapper with false, and the map that wrapper
		// returns is what the request sends.
		return new RequestParamsWrapper(localHashMap, false).getParams();
	}
    final  String fid;
    final  String msg;

	final BusinessDetailActivity activity;
}
