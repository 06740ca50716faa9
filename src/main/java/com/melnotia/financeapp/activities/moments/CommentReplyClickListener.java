/*
 * A tap on the replied-to name span opens the profile of the user named by the comment's replyid
 * and rnickname, unless that user is the current one.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.emoji.CommonUserClickSpan;
import com.melnotia.financeapp.entities.CircleComments;

class CommentReplyClickListener implements CommonUserClickSpan.onClickEvent {
    final CircleDetailActivity.CommentsMarketAdapter adapter;
    final int pos;

    CommentReplyClickListener(CircleDetailActivity.CommentsMarketAdapter adapter, int i) {
        this.adapter = adapter;
        pos = i;
    }

    @Override
    public void onClick() {
        // Set even when the target is the current user, so the following row click opens no reply
        // and no menu.
        adapter.activity.isHasClicked = true;
        CircleComments circleComments = adapter.activity.mCircleCommentList.get(pos);
        // Checks replyid rather than cid, because this span names the user being answered, not the
        // author.
        if (MyApplication.getInstance().getCurrentUserInfo().getUid().equals(circleComments.getReplyid())) {
            return;
        }
        Intent intent = new Intent(adapter.mContext, UserInfo1Activity.class);
        intent.putExtra("rid", circleComments.getReplyid());
        intent.putExtra("nickname", circleComments.getRnickname());
        adapter.activity.startActivity(intent);
    }
}
