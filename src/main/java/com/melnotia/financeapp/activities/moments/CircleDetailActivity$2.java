/*
 * Error listener that removes the progress dialog and calls onShowErrorView. This is a different
 * method from the onShowErrorMsg used by the other error listeners.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CircleDetailActivity$2 implements Response.ErrorListener {
	final CircleDetailActivity activity;

	CircleDetailActivity$2(final CircleDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public void onErrorResponse(final VolleyError volleyError) {
		this.activity.removeProgressDialog();
		this.activity.onShowErrorView(volleyError);
	}
}
