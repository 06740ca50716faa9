/*
 * Handles a successful comment post by re-enabling the send button, then appending the returned
 * comment to the activity's list with the typed text and the current user's id and name filled in.
 * It also increments the shown and stored comment count, broadcasts the updated message and
 * refreshes the list. A null response only re-enables the button and leaves the progress dialog
 * up.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.emoji.ParseEmojiMsgUtil;
import com.melnotia.financeapp.entities.CircleComments;

class CircleDetailActivity$28 implements Response.Listener<CircleComments> {
  final CircleDetailActivity activity;

  CircleDetailActivity$28(CircleDetailActivity activity) {
    this.activity = activity;
  }

  public void onResponse(CircleComments comments) {
    // The button is re-enabled on every response, null or not, so another comment can be sent.
    if (!activity.mSendButton.isClickable()) {
      activity.mSendButton.setClickable(true);
    }
    if (comments != null) {
      activity.removeProgressDialog();
      // The detail comes from the input box rather than the response, so it must be read before
      // the box is cleared further down.
      comments.setCdetail(ParseEmojiMsgUtil.convertToMsg(activity.mComment
          .getText(), activity));
      comments.setCid(MyApplication.getInstance()
          .getCurrentUserInfo().getUid());
      comments.setCnickname(MyApplication.getInstance()
          .getCurrentUserInfo().getName());
      comments.setRnickname("");
      comments.setRid(comments.getRid());
      activity.mCircleCommentList.add(comments);
      // Increment the displayed comment count
      String cmmtnum = String.valueOf(Integer.valueOf(
          TextUtils.isEmpty(activity.mCommentsNumTextView.getText()) ? "0"
              : activity.mCommentsNumTextView.getText().toString()).intValue() + 1);
      // Example: a label of "4" gives "5", and an empty label counts as 0 and gives "1". A label
      // that is not an integer makes Integer.valueOf throw NumberFormatException.
      activity.mCommentsNumTextView.setText(cmmtnum);
      activity.mComment.setText("");
      activity.mCircleMassage.setCmmtnum(cmmtnum);
      // The list is attached only when the message already had a comments list; otherwise its
      // comments stay null.
      if (activity.mCircleMassage.getComments() != null) activity.mCircleMassage
          .setComments(activity.mCircleCommentList);
      // Listeners for this action receive the updated message under key "rid" with operator 1000.
      Intent intent = new Intent("NMomentsFragment_NEED_FREASH");
      Bundle bundle = new Bundle();
      bundle.putInt("operator", 1000);
      bundle.putParcelable("rid", activity.mCircleMassage);
      intent.putExtras(bundle);
      activity.sendBroadcast(intent);
      activity.mAdapter.notifyDataSetChanged();
      // If the emoji panel is open, it is closed and the flag is reset so that the flag and the
      // view stay in step.
      if (activity.isVisbilityFace) {
        activity.isVisbilityFace = false;
        activity.addFaceToolView.setVisibility(View.GONE);
      }
    }
  }
}
