/*
 * Click handler for row pos in the number list: when isSmsOnly is set it texts that number with a
 * fixed greeting, otherwise it dials it, then closes mPopupWindow. pos indexes mAllNumbers.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

class BusinessDetailActivity$NumberAdapter$1 implements View.OnClickListener {
	 BusinessDetailActivity$NumberAdapter$1(BusinessDetailActivity.NumberAdapter adapter, int pos) {
		this.adapter = adapter;
        this.pos = pos;
	}

	public void onClick(View paramView) {
		if (this.adapter.isSmsOnly)
			this.adapter.activity.doSendSMSTo(
					((BusinessDetailActivity.ItemNumber) this.adapter.activity.mAllNumbers.get(pos)).number, "你好，我在大牛圈看到您发布的业务，请问");
		else
			this.adapter.activity.doCallPhone(((BusinessDetailActivity.ItemNumber) this.adapter.activity.mAllNumbers
					.get(pos)).number);
		this.adapter.activity.mPopupWindow.dismiss();
	}

	 final  BusinessDetailActivity.NumberAdapter adapter;
	 final int pos;
}
