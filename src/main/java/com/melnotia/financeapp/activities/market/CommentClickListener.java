/*
 * Tap handler for a comment row. It stores the tapped comment's position and id on the activity,
 * then picks a path from the user's verification state and from who wrote the comment: an action
 * menu for the user's own comment, a reply for anyone else's, or the verification prompt.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.CircleComments;

class CommentClickListener implements View.OnClickListener {
final BusinessNewDetailActivity.CommentsMarketAdapter adapter;
  final int pos;
  final String content;

  CommentClickListener(BusinessNewDetailActivity.CommentsMarketAdapter adapter, int pos, String content) {
    this.adapter = adapter;
    this.pos = pos;
    this.content = content;
  }

  public void onClick(View view) {
    CircleComments circleComments = adapter.activity.mCircleCommentList.get(pos);

    // 记录选中评论的位置和ID
    adapter.activity.selectDeletePos = pos;
    // Both values are stored before branching, so the menu, reply and verification flows started
    // below can read which comment was chosen.
    adapter.activity.selectDeleteId = circleComments.getRid();
    //点击评论事件
    if (adapter.activity.isAuth) {
      // Own comments get the menu with their text instead of a reply.
      if (MyApplication.getInstance().getCurrentUserInfo().getUid().equals(circleComments.getCid())) {
        adapter.activity.showPopMenu(view, content);
      } else {
        adapter.activity.reply(pos);
      }
    } else {
      adapter.activity.isAuth("认证后才能发起回复哦~", view, circleComments, adapter.activity.selectDeletePos, content);
    }
  }
}
