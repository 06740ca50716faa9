/*
 * Same action as the first commenter-name click: for comment row pos it opens the commenter's
 * profile, passing cid as "rid" and cnickname as "nickname", unless the commenter is the current
 * user.
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.emoji.CommonUserClickSpan;
import com.melnotia.financeapp.entities.CircleComments;

class BusinessDetailActivity$CommentsMarketAdapter$2 implements CommonUserClickSpan.onClickEvent {
	 BusinessDetailActivity$CommentsMarketAdapter$2( BusinessDetailActivity.CommentsMarketAdapter adapter,  int pos) {
		this.adapter = adapter;
        this.pos = pos;
	}

	public void onClick() {
		 // The entry is read at click time, so if the list shifted after the span was built, pos
		 // refers to whatever comment now sits there.
		 CircleComments localCircleComments = (CircleComments) this.adapter.activity.mCircleCommentList
					.get(this.pos);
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
	 final   int pos;
}
