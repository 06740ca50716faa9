/*
 * Error listener that removes the progress dialog and shows the VolleyError through
 * onShowErrorMsg. It acts like CircleDetailActivity$13 and $26 and changes no detail data.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CircleDetailActivity$15 implements Response.ErrorListener {
	final CircleDetailActivity activity;

	CircleDetailActivity$15(final CircleDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public void onErrorResponse(final VolleyError volleyError) {
		this.activity.removeProgressDialog();
		this.activity.onShowErrorMsg(volleyError);
	}
}
