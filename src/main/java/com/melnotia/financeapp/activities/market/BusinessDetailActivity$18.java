/*
 * Toggles praise on the current post: if it is already praised it calls unPraisesend, otherwise
 * praisesend. Each call comes after a progress dialog and a matching analytics event.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class BusinessDetailActivity$18 implements View.OnClickListener {
	final BusinessDetailActivity activity;
	
	BusinessDetailActivity$18(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (activity.isPraised) {
			activity.showProgressDialog("请稍等", false);
			MobclickAgent.onEvent(activity, "ActionPraiseClicked_On",
					"onclick");
			// Both calls pass the market id, -1, 0, the current page and the displayed praise
			// count. isPraised is not changed in this handler.
			activity.marketManager.unPraisesend(activity.marketId, -1,
					0, activity.page, activity.detailResponse
							.getPraisenum());
		} else {
			activity.showProgressDialog("请稍等", false);
			MobclickAgent.onEvent(activity, "ActionPraiseClicked_Off",
					"onclick");
			activity.marketManager.praisesend(activity.marketId, -1, 0,
					activity.page, activity.detailResponse.getPraisenum());
		}
	}
}
