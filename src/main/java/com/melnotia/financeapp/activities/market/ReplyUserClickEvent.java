package com.melnotia.financeapp.activities.market;

import android.content.Intent;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.emoji.CommonUserClickSpan;
import com.melnotia.financeapp.entities.CircleComments;

/**
 * Click handler for the name span of the user a comment replies to: it opens UserInfo1Activity for
 * that user, using the reply fields rather than the author fields that CommentAuthorClickEvent
 * uses.
 */
class ReplyUserClickEvent implements CommonUserClickSpan.onClickEvent {
    final BusinessNewDetailActivity.CommentsMarketAdapter adapter;

    final int pos;

    ReplyUserClickEvent(BusinessNewDetailActivity.CommentsMarketAdapter adapter, int pos) {
        this.adapter = adapter;
        this.pos = pos;
    }

    public void onClick() {
        // The comment is found by index when the click happens, so pos must still be valid in the
        // list.
        CircleComments circleComments = adapter.activity.mCircleCommentList.get(pos);
        // Clicking one's own name as the reply target does nothing; the check compares getReplyid
        // with the current uid.
        if (!MyApplication.getInstance().getCurrentUserInfo().getUid().equals(circleComments.getReplyid())) {
            Intent intent = new Intent(adapter.mContext, UserInfo1Activity.class);
            // The replied-to user's id goes in as "rid" and their nickname from getRnickname as
            // "nickname".
            intent.putExtra("rid", circleComments.getReplyid());
            intent.putExtra("nickname", circleComments.getRnickname());
            adapter.activity.startActivity(intent);
        }
    }
}
