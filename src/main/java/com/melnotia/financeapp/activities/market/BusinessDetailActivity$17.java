/*
 * Author click handler that opens UserInfo1Activity for the post's creator once the detail has
 * loaded.
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;

class BusinessDetailActivity$17 implements View.OnClickListener {
	final BusinessDetailActivity activity;
	
	BusinessDetailActivity$17(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (activity.detailResponse != null) {
			Intent intent = new Intent(activity, UserInfo1Activity.class);
			// Anonymous posts hide the author from other viewers: rid -2 and the nickname 大牛助手
			// replace the real identity. The creator still reaches their own profile.
			if ("1".equals(activity.detailResponse.getAnonymous()) && !MyApplication.getInstance().
					getUserToken().getUid().equals(activity.detailResponse.getCreateby())) {
				intent.putExtra("nickname", "大牛助手");
				intent.putExtra("rid", "-2");
			} else {
				intent.putExtra("rid", activity.detailResponse.getCreateby());
				intent.putExtra("nickname", activity.detailResponse.getRealname());
			}
			activity.startActivity(intent);
		}
	}
}
