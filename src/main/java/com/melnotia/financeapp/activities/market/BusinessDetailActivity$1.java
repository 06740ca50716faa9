/*
 * Click listener tied to one BusinessDetailActivity; any click on its view dismisses that
 * activity's mPhoneOnlyWindow popup.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

class BusinessDetailActivity$1 implements View.OnClickListener {
	final BusinessDetailActivity activity;
	
	BusinessDetailActivity$1(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.mPhoneOnlyWindow.dismiss();
	}
}
