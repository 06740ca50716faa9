/*
 * Back handler that hides the comment keyboard and finishes the activity.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

class BusinessDetailActivity$11 implements View.OnClickListener {
	final BusinessDetailActivity activity;
	
	BusinessDetailActivity$11(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.hideInputManager(activity.mComment);
		if (activity.detailResponse != null){
			// Result 1200 is set only when the detail has loaded and getIscollected returns the
			// exact string false; otherwise finish leaves the default result.
			if ("false".equals(activity.detailResponse.getIscollected())){
				activity.setResult(1200);
			}
		}
		activity.finish();
	}
}
