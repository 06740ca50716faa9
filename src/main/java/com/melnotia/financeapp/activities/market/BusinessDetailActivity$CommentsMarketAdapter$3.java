/*
 * Click action for the replied-to user's name span: it reads comment row pos and, unless
 * getReplyid equals the current uid, opens UserInfo1Activity with that reply id as "rid" and
 * rnickname as "nickname".
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.emoji.CommonUserClickSpan;
import com.melnotia.financeapp.entities.CircleComments;

class BusinessDetailActivity$CommentsMarketAdapter$3 implements CommonUserClickSpan.onClickEvent {
	 BusinessDetailActivity$CommentsMarketAdapter$3( BusinessDetailActivity.CommentsMarketAdapter adapter,  int pos) {
		 this.adapter = adapter;
	     this.pos = pos;
	}

	public void onClick() {
		CircleComments localCircleComments = (CircleComments) this.adapter.activity.mCircleCommentList
					.get(this.pos);
			// Unlike the commenter spans this compares replyid, not cid, so it acts on the other
			// name in the row.
			if (!MyApplication.getInstance().getCurrentUserInfo().getUid()
					.equals(localCircleComments.getReplyid())) {
				Intent localIntent = new Intent(this.adapter.mContext,
						UserInfo1Activity.class);
				localIntent.putExtra("rid", localCircleComments.getReplyid());
				localIntent.putExtra("nickname", localCircleComments.getRnickname());
				this.adapter.activity.startActivity(localIntent);
			}
	}

	final  BusinessDetailActivity.CommentsMarketAdapter adapter;
	final   int pos;
}
