/*
 * Error listener that removes the progress dialog and reports the VolleyError. It then calls
 * fillViewData with a null message and needSend false.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CircleDetailActivity$22 implements Response.ErrorListener {
	final CircleDetailActivity activity;

	CircleDetailActivity$22(final CircleDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public void onErrorResponse(final VolleyError volleyError) {
		this.activity.removeProgressDialog();
		this.activity.onShowErrorMsg(volleyError);
		this.activity.fillViewData(null, false);
	}
}
