/*
 * Click action for a commenter's name span in comment row pos: unless the commenter is the current
 * user, it opens UserInfo1Activity with the commenter's cid as "rid" and cnickname as "nickname".
 * The comment is looked up when clicked, so pos must still index mCircleCommentList then.
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.emoji.CommonUserClickSpan;
import com.melnotia.financeapp.entities.CircleComments;

class BusinessDetailActivity$CommentsMarketAdapter$1 implements CommonUserClickSpan.onClickEvent {
	 BusinessDetailActivity$CommentsMarketAdapter$1(BusinessDetailActivity.CommentsMarketAdapter adapter, int pos) {
		this.adapter = adapter;
		this.pos = pos;
	}

	public void onClick() {
		CircleComments localCircleComments = (CircleComments) this.adapter.activity.mCircleCommentList
				.get(this.pos);
		// The uid check makes clicking one's own name do nothing.
		if (!MyApplication.getInstance().getCurrentUserInfo().getUid()
				.equals(localCircleComments.getCid())) {
			Intent localIntent = new Intent(this.adapter.mContext,
					UserInfo1Activity.class);
			localIntent.putExtra("rid", localCircleComments.getCid());
			localIntent.putExtra("nickname", localCircleComments.getCnickname());
			this.adapter.activity.startActivity(localIntent);
		}
	}

	final BusinessDetailActivity.CommentsMarketAdapter adapter;
	final  int pos;
}
