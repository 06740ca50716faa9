/*
 * Gson request typed to IsAuth whose only form parameter is "uid". Method, URL, result type and
 * both listeners go straight to GsonRequest. The uid is kept in a field because Volley calls
 * getParams only when it builds the request body.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.entities.IsAuth;
import com.melnotia.financeapp.entities.base.GsonRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class CircleDetailActivity$20 extends GsonRequest<IsAuth> {
	final CircleDetailActivity activity;
	final String uid;

	CircleDetailActivity$20(final CircleDetailActivity activity, final int n, final String s, final Type type, final Response.Listener listener, final Response.ErrorListener errorListener, final String uid) {
		super(n, s, type, listener, errorListener);
		this.activity = activity;
		this.uid = uid;
	}

	protected Map<String, String> getParams() throws AuthFailureError {
		final HashMap<String, String> hashMap = new HashMap<String, String>();
		// A null uid is put into the map unchanged.
		hashMap.put("uid", this.uid);
		return hashMap;
	}
}
