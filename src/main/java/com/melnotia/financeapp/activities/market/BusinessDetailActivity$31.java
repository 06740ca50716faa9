/*
 * Failure callback for the comment post: it closes the progress dialog, re-enables the send button
 * and hands the error to the activity's error display.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BusinessDetailActivity$31 implements Response.ErrorListener {
	 BusinessDetailActivity$31(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(VolleyError paramVolleyError) {
		this.activity.removeProgressDialog();
        this.activity.mSendButton.setClickable(true);
		this.activity.onShowErrorMsg(paramVolleyError);
	}

	final BusinessDetailActivity activity;
}
