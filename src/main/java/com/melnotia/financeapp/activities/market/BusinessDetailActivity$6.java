/*
 * Click handler that only dismisses mPopupWindow, the same popup the number row handler closes
 * after acting.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

class BusinessDetailActivity$6 implements View.OnClickListener {
	 BusinessDetailActivity$6(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
		this.activity.mPopupWindow.dismiss();
	}

	final BusinessDetailActivity activity;
}
