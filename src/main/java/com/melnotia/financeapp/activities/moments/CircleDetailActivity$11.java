/*
 * Delete-button handler for a moment. It only opens a confirmation CommonDialog with cancel and
 * delete buttons; deleteCircle runs later, in CircleDetailActivity$11$1, when that handler
 * receives message code 1.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;

import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.laborer.CommonDialog;

class CircleDetailActivity$11 implements View.OnClickListener {
	final CircleDetailActivity activity;
	/**
	 * The confirmation handler reads the rid and user id from this moment.
	 */
	final CircleMassage circleMassage;

	CircleDetailActivity$11(final CircleDetailActivity circleDetailActivity, final CircleMassage circleMassage) {
		super();
		this.activity = circleDetailActivity;
		this.circleMassage = circleMassage;
	}

	public void onClick(final View view) {
		new CommonDialog(this.activity, new CircleDetailActivity$11$1(this)).setTitle("提示").setContent("确认删除吗？").setButtonText("取消", "删除").show();
	}
}
