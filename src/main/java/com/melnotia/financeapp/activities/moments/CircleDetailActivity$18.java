/*
 * Sets isAuth from the response. It is true only when the response is non-null and its status
 * equals "1"; any other status or a null response gives false.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.IsAuth;

class CircleDetailActivity$18 implements Response.Listener<IsAuth> {
	final CircleDetailActivity activity;

	CircleDetailActivity$18(final CircleDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public void onResponse(final IsAuth isAuth) {
		if (isAuth != null) {
			if (isAuth.getStatus().equals("1")) {
				this.activity.isAuth = true;
			} else {
				this.activity.isAuth = false;
			}
		} else {
			this.activity.isAuth = false;
		}
	}
}
