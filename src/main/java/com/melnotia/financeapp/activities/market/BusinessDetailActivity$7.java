/*
 * Toggles the collected state of the shown business. Once details are loaded, it shows a progress
 * dialog. It then calls marketManager to uncollect when getIscollected is the string "true";
 * otherwise it logs a business_collect action and collects. Before the details load, the click
 * does nothing.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

import com.melnotia.financeapp.commons.AddActionOperator;

class BusinessDetailActivity$7 implements View.OnClickListener {
	 BusinessDetailActivity$7(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
		if (this.activity.detailResponse != null) {
			this.activity.showProgressDialog("加载中");
			if ("true".equals(this.activity.detailResponse.getIscollected()))
				this.activity.marketManager.unCollectMarkets(this.activity.typepos,
						this.activity.marketId, this.activity.page, 2, this.activity.position,
						this.activity.detailResponse.getFirstcatalogid(),
						this.activity.detailResponse.getSecondcatalogid());
			else {
				// The action key joins marketId and typepos with "#", for example "42#1".
				AddActionOperator.addAction("business_collect", this.activity.marketId
						+ "#" + this.activity.typepos);
				this.activity.marketManager.collectMarkets(this.activity.typepos,
						this.activity.marketId, this.activity.page, 2, this.activity.position,
						this.activity.detailResponse.getFirstcatalogid(),
						this.activity.detailResponse.getSecondcatalogid());
			}
		}
	}

	final BusinessDetailActivity activity;
}
