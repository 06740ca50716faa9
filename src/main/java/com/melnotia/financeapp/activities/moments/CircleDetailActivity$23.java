/*
 * Gson request with an empty-entity result. Its parameters are the given "rid" and the current
 * user's uid. The map goes through RequestParamsWrapper with true, and the request sends what that
 * wrapper returns rather than the raw map.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class CircleDetailActivity$23 extends GsonRequest<BaseResponseWrapper.EmptyEntity> {
	final CircleDetailActivity activity;
	final String rid;

	CircleDetailActivity$23(final CircleDetailActivity activity, final int n, final String s, final Type type, final Response.Listener listener, final Response.ErrorListener errorListener, final String rid) {
		super(n, s, type, listener, errorListener);
		this.activity = activity;
		this.rid = rid;
	}

	protected Map<String, String> getParams() throws AuthFailureError {
		final HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("rid", this.rid);
		// The uid is read when getParams runs, not when the request is built, so it reflects the
		// current user info at send time.
		hashMap.put("uid", MyApplication.getInstance().getCurrentUserInfo().getUid());
		return new RequestParamsWrapper(hashMap, true).getParams();
	}
}
