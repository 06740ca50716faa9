/*
 * Error listener that sets isAuth to false on any failure. That matches the result of a non-"1"
 * status in CircleDetailActivity$18.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CircleDetailActivity$19 implements Response.ErrorListener {
	final CircleDetailActivity activity;

	CircleDetailActivity$19(final CircleDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public void onErrorResponse(final VolleyError volleyError) {
		this.activity.isAuth = false;
	}
}
