/*
 * Click handler for a moment's linked business. It logs a "business_detail" action with the raw
 * business id. If the id splits on "#" into at least two parts, it opens BusinessNewDetailActivity
 * with part one as "marketid" and part two as "type".
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.melnotia.financeapp.activities.market.BusinessNewDetailActivity;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.CircleMassage;

class CircleDetailActivity$10 implements View.OnClickListener {
	final CircleDetailActivity activity;
	final CircleMassage circleMassage;

	CircleDetailActivity$10(final CircleDetailActivity circleDetailActivity, final CircleMassage circleMassage) {
		super();
		this.activity = circleDetailActivity;
		this.circleMassage = circleMassage;
	}

	public void onClick(final View view) {
		// The action is logged before the emptiness check, so empty ids are logged too.
		AddActionOperator.addAction("business_detail", this.circleMassage.getBusinessid());
		if (!TextUtils.isEmpty(this.circleMassage.getBusinessid())) {
			// business id has the form "marketid#type"
			final String[] split = this.circleMassage.getBusinessid().split("#");
			// Parts after the second are ignored: "12#3#x" opens with marketid "12" and type "3".
			// An id without "#" opens nothing.
			if (split != null && split.length >= 2) {
				final Intent intent = new Intent(this.activity, BusinessNewDetailActivity.class);
				intent.putExtra("marketid", split[0]);
				intent.putExtra("type", split[1]);
				this.activity.startActivity(intent);
			}
		}
	}
}
