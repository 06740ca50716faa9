/*
 * Phone popup click handler that picks between a number menu and a direct call.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

class BusinessDetailActivity$2 implements View.OnClickListener {
	final BusinessDetailActivity activity;
	
	BusinessDetailActivity$2(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// When mOnlyNumbers is empty and at least two numbers exist, a choice menu is shown.
		// Otherwise the first entry of mAllNumbers is dialled directly.
		if (activity.mOnlyNumbers.isEmpty()
				&& activity.mAllNumbers.size() >= 2) {
			activity.showPopMenu(false);
		} else {
			activity.doCallPhone(activity.mAllNumbers.get(0).number);
		}
		// The popup is dismissed on both paths, after the menu is shown or the call is started.
		activity.mPhoneOnlyWindow.dismiss();
	}
}
