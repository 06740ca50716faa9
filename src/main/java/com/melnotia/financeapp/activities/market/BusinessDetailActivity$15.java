/*
 * Share button handler that records an analytics event and builds a ShareCircleEntity from the
 * market id, type, detail text, title and current user uid. It then logs a business_share action
 * and opens a share board. Posts whose creator matches the token's uid get openMyMarketShareBoard,
 * and everyone else gets openMarketShareBoard. Both calls receive the same refresh key,
 * BusinessDetailActivity.refresh, the title, the market id and the type.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.ShareCircleEntity;
import com.melnotia.financeapp.share.ShareUtil;

class BusinessDetailActivity$15 implements View.OnClickListener {
	final BusinessDetailActivity activity;
	
	BusinessDetailActivity$15(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		MobclickAgent.onEvent(activity, "ActionShareClicked",
				"onclick");

		ShareCircleEntity shareCircleEntity = new ShareCircleEntity();
		shareCircleEntity.setRid(activity.marketId);
		shareCircleEntity.setBusinseType(activity.typepos);
		shareCircleEntity.setMessage(activity.detailResponse.getDetail());
		shareCircleEntity.setTitle(activity.detailResponse
				.getBusinesstitle());
		// The entity's uid comes from getCurrentUserInfo, while the board calls and the ownership
		// check use getUserToken.
		shareCircleEntity.setUid(MyApplication.getInstance()
				.getCurrentUserInfo().getUid());

		AddActionOperator.addAction("business_share",
				activity.marketId);
		if (MyApplication.getInstance().getUserToken().getUid()
				.equals(activity.detailResponse.getCreateby())) {
			ShareUtil.openMyMarketShareBoard(shareCircleEntity,
					activity, MyApplication.getInstance()
							.getUserToken().getUid(),
					"BusinessDetailActivity.refresh",
					activity.detailResponse.getBusinesstitle(),
					activity.marketId, activity.typepos);
		} else {
			ShareUtil.openMarketShareBoard(shareCircleEntity,
					activity, MyApplication.getInstance()
							.getUserToken().getUid(),
					"BusinessDetailActivity.refresh",
					activity.detailResponse.getBusinesstitle(),
					activity.marketId, activity.typepos);
		}
		// Alpha 0.5 dims the activity behind the share board that was just opened.
		activity.backgroundAlpha((float) 0.5);
	}
}
