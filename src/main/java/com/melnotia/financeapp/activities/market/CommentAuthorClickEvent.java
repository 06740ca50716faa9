/*
 * Click handler for a comment author's name span: it opens UserInfo1Activity for the author of the
 * comment at pos. Clicks on the current user's own name do nothing.
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.activities.moments.UserInfo1Activity;
import com.melnotia.financeapp.emoji.CommonUserClickSpan;
import com.melnotia.financeapp.entities.CircleComments;

class CommentAuthorClickEvent implements CommonUserClickSpan.onClickEvent {
// 内部作者点击监听
final BusinessNewDetailActivity.CommentsMarketAdapter adapter;
  final int pos;

  CommentAuthorClickEvent(BusinessNewDetailActivity.CommentsMarketAdapter adapter, int pos) {
    this.adapter = adapter;
    this.pos = pos;
  }

  public void onClick() {
    // The comment is looked up by index when the click happens, so the list must still hold an
    // entry at pos.
    CircleComments circleComments = adapter.activity.mCircleCommentList.get(pos);
    // The author id from getCid is compared with the current user's uid; when they match, no
    // screen opens.
    if (!MyApplication.getInstance().getCurrentUserInfo().getUid().equals(circleComments.getCid())) {
      Intent intent = new Intent(adapter.mContext, UserInfo1Activity.class);
      // The profile screen receives the author id as "rid" and the author nickname as "nickname".
      intent.putExtra("rid", circleComments.getCid());
      intent.putExtra("nickname", circleComments.getCnickname());
      adapter.activity.startActivity(intent);
    }
  }
}
