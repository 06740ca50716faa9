/*
 * Failure callback for the delete request: it closes the progress dialog and passes the error to
 * the activity's error display, without touching the send button.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BusinessDetailActivity$36 implements Response.ErrorListener {
	 BusinessDetailActivity$36(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(VolleyError paramVolleyError) {
		this.activity.removeProgressDialog();
		this.activity.onShowErrorMsg(paramVolleyError);
	}

	final BusinessDetailActivity activity;
}
