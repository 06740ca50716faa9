/*
 * Send button of the reply box. With text present, it shows a progress dialog and dismisses the
 * input dialog. It then converts the text, emoji included, into a message string and passes it to
 * sendMsg with the author of the comment being answered. Empty text only shows a toast.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melnotia.financeapp.emoji.ParseEmojiMsgUtil;
import com.melnotia.financeapp.entities.CircleComments;

class ReplySendClickListener implements View.OnClickListener {
    final CircleDetailActivity.CommentsMarketAdapter adapter;
    final EditText commentView;
    final CircleComments comment;

    ReplySendClickListener(CircleDetailActivity.CommentsMarketAdapter adapter, EditText editText, CircleComments comment) {
        this.adapter = adapter;
        commentView = editText;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // Only zero length counts as empty, so text made only of spaces is still sent.
        if (commentView.getText().length() > 0) {
            adapter.activity.showProgressDialog("回复中", true);
            if (adapter.activity.dialog != null) {
                adapter.activity.dialog.dismiss();
            }
            String msg = ParseEmojiMsgUtil.convertToMsg(commentView.getText(), adapter.activity);
            // The reply target is the answered comment's author (cid and nickname), passed as
            // sendMsg's second and third arguments.
            String rid = comment.getCid();
            String nickname = comment.getCnickname();
            adapter.sendMsg(msg, rid, nickname);
        } else {

            Toast.makeText(adapter.activity, "写评论", Toast.LENGTH_LONG).show();

        }
    }
}
