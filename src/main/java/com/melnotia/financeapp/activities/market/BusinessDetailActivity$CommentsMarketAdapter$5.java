/*
 * Click handler for a comment row: it stores the row as the pending delete target. If the
 * activity's isAuth flag is set, it replies to someone else's comment or opens showPopMenu on
 * one's own. Without the flag it calls isAuth with a prompt, the view, the comment, its position
 * and text.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.CircleComments;

class BusinessDetailActivity$CommentsMarketAdapter$5 implements View.OnClickListener {
	 BusinessDetailActivity$CommentsMarketAdapter$5( BusinessDetailActivity.CommentsMarketAdapter adapter,  int pos,  String content) {
		 this.adapter = adapter;
	     this.pos = pos;
         this.content = content;
	}

	public void onClick(View paramView) {
		CircleComments localCircleComments = (CircleComments) this.adapter.activity.mCircleCommentList
					.get(this.pos);
            // Position and rid are stored before branching so that a delete chosen later from the
            // menu acts on this row.
            this.adapter.activity.selectDeletePos = this.pos;
			this.adapter.activity.selectDeleteId = localCircleComments.getRid();
			if (this.adapter.activity.isAuth) {
				if (!MyApplication.getInstance().getCurrentUserInfo().getUid()
						.equals(localCircleComments.getCid()))
					this.adapter.activity.reply(this.pos);
				else
					this.adapter.activity.showPopMenu(paramView , this.content);
			} else
				this.adapter.activity.isAuth("认证后才能发起回复哦~", paramView, localCircleComments , this.adapter.activity.selectDeletePos, this.content);
	}

	 final  BusinessDetailActivity.CommentsMarketAdapter adapter;
	 final   int pos;
	 final   String content;
}
