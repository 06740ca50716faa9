/*
 * Error listener that removes the progress dialog and reports the VolleyError through
 * onShowErrorMsg. The loaded detail data stays as it is.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CircleDetailActivity$13 implements Response.ErrorListener {
	final CircleDetailActivity activity;

	CircleDetailActivity$13(final CircleDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public void onErrorResponse(final VolleyError volleyError) {
		this.activity.removeProgressDialog();
		this.activity.onShowErrorMsg(volleyError);
	}
}
