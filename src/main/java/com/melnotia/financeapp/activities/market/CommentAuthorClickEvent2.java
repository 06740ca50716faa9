/*
 * Click handler for a comment author's name span, with the same behaviour as
 * CommentAuthorClickEvent: it opens UserInfo1Activity for the author of the comment at pos, unless
 * that author is the current user.
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.emoji.CommonUserClickSpan;
import com.melnotia.financeapp.entities.CircleComments;

class CommentAuthorClickEvent2 implements CommonUserClickSpan.onClickEvent {
final BusinessNewDetailActivity.CommentsMarketAdapter adapter;
  final int pos;

  CommentAuthorClickEvent2(BusinessNewDetailActivity.CommentsMarketAdapter adapter, int pos) {
    this.adapter = adapter;
    this.pos = pos;
  }

  public void onClick() {
    // The index is resolved when the click happens, so the comment list must still have an entry
    // at pos.
    CircleComments circleComments = adapter.activity.mCircleCommentList.get(pos);
    // When the comment's cid equals the current user's uid, the click is ignored.
    if (!MyApplication.getInstance().getCurrentUserInfo().getUid().equals(circleComments.getCid())) {
      Intent intent = new Intent(adapter.mContext, UserInfo1Activity.class);
      // The author id is passed as "rid" and the nickname as "nickname".
      intent.putExtra("rid", circleComments.getCid());
      intent.putExtra("nickname", circleComments.getCnickname());
      adapter.activity.startActivity(intent);
    }
  }
}
