/*
 * Long-press handler for a comment row: it records the row's rid and position as selectDeleteId
 * and selectDeletePos, which the delete success callback reads. It then calls showPopMenu for the
 * user's own comment, or showPopMenuCopy otherwise.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.CircleComments;

class BusinessDetailActivity$CommentsMarketAdapter$4 implements View.OnLongClickListener {
	 BusinessDetailActivity$CommentsMarketAdapter$4( BusinessDetailActivity.CommentsMarketAdapter adapter,  int pos,  String content) {
		 this.adapter = adapter;
	     this.pos = pos;
         this.content = content;
	}

	public boolean onLongClick(View paramView) {
		CircleComments localCircleComments = (CircleComments) this.adapter.activity.mCircleCommentList
					.get(this.pos);
			this.adapter.activity.selectDeleteId = localCircleComments.getRid();
			this.adapter.activity.selectDeletePos = this.pos;
			if (MyApplication.getInstance().getCurrentUserInfo().getUid()
					.equals(localCircleComments.getCid()))
				this.adapter.activity.showPopMenu(paramView, this.content);
			else
				this.adapter.activity.showPopMenuCopy(paramView, this.content);
			// Returning true consumes the long press, so Android fires no click after it.
			return true;
	}

	 final BusinessDetailActivity.CommentsMarketAdapter adapter;
	 final   int pos;
	 final   String content;
}
