/*
 * Contact click handler that branches on the logged-in user's state: state 0 shows an
 * authentication prompt dialog, whose handler leads to gotoAuth, and state 1 calls gotoCall. Any
 * other state, or a detail that has not loaded, does nothing.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

import com.melnotia.financeapp.laborer.CancelEditDialog;

class BusinessDetailActivity$13 implements View.OnClickListener {
	final BusinessDetailActivity activity;
	
	BusinessDetailActivity$13(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (activity.detailResponse != null) {
			if ("0".equals(activity.detailResponse.getLoginuserstate())) {// 未认证
				CancelEditDialog authDialog = new CancelEditDialog(
						activity, new BusinessDetailActivity$13$1(this));
				authDialog.setMessage("认证后才能查看联系方式~");
				authDialog.show();
			} else if ("1".equals(activity.detailResponse.getLoginuserstate())) {// 认证通过
				activity.gotoCall();
			}
		}
	}
}
