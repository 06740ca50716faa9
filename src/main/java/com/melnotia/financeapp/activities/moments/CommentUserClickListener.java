/*
 * A tap on a commenter span opens that author's profile with their cid and nickname, unless the
 * author is the current user.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.emoji.CommonUserClickSpan;
import com.melnotia.financeapp.entities.CircleComments;

class CommentUserClickListener implements CommonUserClickSpan.onClickEvent {
    final CircleDetailActivity.CommentsMarketAdapter adapter;
    final int pos;

    CommentUserClickListener(CircleDetailActivity.CommentsMarketAdapter adapter, int i) {
        this.adapter = adapter;
        pos = i;
    }

    @Override
    public void onClick() {
        // Set before the self check, so the row listeners skip the click from this same tap in
        // either case.
        adapter.activity.isHasClicked = true;
        CircleComments comment = adapter.activity.mCircleCommentList.get(pos);
        if (MyApplication.getInstance().getCurrentUserInfo().getUid().equals(comment.getCid())) {
            return;
        }
        Intent intent = new Intent(adapter.mContext, UserInfo1Activity.class);
        intent.putExtra("rid", comment.getCid());
        intent.putExtra("nickname", comment.getCnickname());
        adapter.activity.startActivity(intent);
    }
}
