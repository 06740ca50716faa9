package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener that removes the progress dialog and shows the VolleyError through
 * onShowErrorMsg. No detail data is changed.
 */
class CircleDetailActivity$26 implements Response.ErrorListener {
	final CircleDetailActivity activity;

	CircleDetailActivity$26(final CircleDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public void onErrorResponse(final VolleyError volleyError) {
		this.activity.removeProgressDialog();
		this.activity.onShowErrorMsg(volleyError);
	}
}
