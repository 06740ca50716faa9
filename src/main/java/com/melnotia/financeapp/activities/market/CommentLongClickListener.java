/*
 * Long-press handler for a comment row: it stores the pressed comment's id and position on the
 * activity, then shows the full menu for the user's own comment or a copy-only menu for anyone
 * else's.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.CircleComments;

class CommentLongClickListener implements View.OnLongClickListener {
final BusinessNewDetailActivity.CommentsMarketAdapter adapter;
  final int pos;
  final String content;

  CommentLongClickListener(BusinessNewDetailActivity.CommentsMarketAdapter adapter, int pos, String content) {
    this.adapter = adapter;
    this.pos = pos;
    this.content = content;
  }

  public boolean onLongClick(View view) {
    CircleComments circleComments = adapter.activity.mCircleCommentList.get(pos);
    // The selection is stored first so that actions chosen from either menu can act on this
    // comment.
    adapter.activity.selectDeleteId = circleComments.getRid();
    adapter.activity.selectDeletePos = pos;
    if (MyApplication.getInstance().getCurrentUserInfo().getUid().equals(circleComments.getCid())) {
      adapter.activity.showPopMenu(view, content);
    } else {
      adapter.activity.showPopMenuCopy(view, content);
    }
    // Returning true consumes the long press, so the row's ordinary click handler does not also
    // run.
    return true;
  }
}
