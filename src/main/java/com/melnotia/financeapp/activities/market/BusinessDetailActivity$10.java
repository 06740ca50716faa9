/*
 * Handles a tap on the comment send control by checking the comment and the user's state before
 * posting. A blank or whitespace-only comment only shows a toast. A user who is not authenticated
 * gets the activity's isAuth prompt. Otherwise the send button is disabled and a progress dialog
 * is shown, a business_comment action is logged, and the emoji-converted text goes to sendMsg.
 */
package com.melnotia.financeapp.activities.market;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.emoji.ParseEmojiMsgUtil;

class BusinessDetailActivity$10 implements View.OnClickListener {
	final BusinessDetailActivity activity;
	
	BusinessDetailActivity$10(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (TextUtils.isEmpty(activity.mComment.getText().toString().trim())) {
			Toast.makeText(activity, "写评论", Toast.LENGTH_LONG).show();
			return;
		}
		if (activity.isAuth) {
			// The button is made unclickable before sending, so repeated taps cannot start a
			// second reply while this one is in progress.
			activity.mSendButton.setClickable(false);
			activity.showProgressDialog("正在回复");
			// The action key joins the market id and type with '#', so id 42 with typepos
			// bondfinancing gives 42#bondfinancing.
			AddActionOperator.addAction("business_comment",
					activity.marketId + "#"
							+ activity.typepos);
			String content = ParseEmojiMsgUtil.convertToMsg(
					activity.mComment.getText(), activity);
			activity.sendMsg(content, "-1", "");
		} else {
			activity.isAuth("认证后才能发起评论哦~");
		}
	}
}
