/*
 * SMS button handler in the number chooser. With exactly one entry in mAllNumbers, or failing that
 * exactly one in mOnlyNumbers, it texts that number with a fixed greeting. Otherwise it opens the
 * number list in SMS mode via showPopMenu(true). The chooser window closes in every case.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

class BusinessDetailActivity$4 implements View.OnClickListener {
	 BusinessDetailActivity$4(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
		if (this.activity.mAllNumbers.size() == 1)
			this.activity
                    .doSendSMSTo(
                            ((BusinessDetailActivity.ItemNumber) this.activity.mAllNumbers
                                    .get(0)).number,
                            "你好，我在大牛圈看到您发布的业务，请问");
		else if (this.activity.mOnlyNumbers.size() == 1)
			this.activity
                    .doSendSMSTo(
                            ((BusinessDetailActivity.ItemNumber) this.activity.mOnlyNumbers
                                    .get(0)).number,
                            "你好，我在大牛圈看到您发布的业务，请问");
		else
			this.activity.showPopMenu(true);
		this.activity.mNumberWindow.dismiss();
	}

	final BusinessDetailActivity activity;
}
