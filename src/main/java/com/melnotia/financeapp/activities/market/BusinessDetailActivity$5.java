/*
 * Call button handler in the number chooser: a single number in mAllNumbers is dialled directly,
 * otherwise the list opens in call mode via showPopMenu(false); mNumberWindow closes either way.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

class BusinessDetailActivity$5 implements View.OnClickListener {
	 BusinessDetailActivity$5(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
		if (this.activity.mAllNumbers.size() == 1)
			this.activity
					.doCallPhone(((BusinessDetailActivity.ItemNumber) this.activity.mAllNumbers
							.get(0)).number);
		else
			this.activity.showPopMenu(false);
		this.activity.mNumberWindow.dismiss();
	}

	final BusinessDetailActivity activity;
}
