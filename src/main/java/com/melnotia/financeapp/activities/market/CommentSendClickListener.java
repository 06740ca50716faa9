/*
 * Sends a reply to one comment from the reply dialog. Non-empty text shows a progress dialog,
 * closes the reply dialog, logs an action and calls sendMsg with the comment author's cid and
 * nickname as the reply target. Empty text shows a long toast and sends nothing.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.emoji.ParseEmojiMsgUtil;
import com.melnotia.financeapp.entities.CircleComments;

class CommentSendClickListener implements View.OnClickListener{
    CommentSendClickListener(BusinessDetailActivity activity, EditText commentView, CircleComments cc) {
        this.activity = activity;
        this.commentView = commentView;
        this.cc = cc;
    }

    private final BusinessDetailActivity activity;
    private final EditText commentView;
    private final CircleComments cc;

    @Override
    public void onClick(View v) {
        if (commentView.getText().length() > 0) {
            activity.showProgressDialog("回复中", true);
            // The dialog may be null, so it is dismissed only if set; the text is still read from
            // commentView after that.
            if(activity.dialog != null){
                activity.dialog.dismiss();
            }
            String getCommentTxt = ParseEmojiMsgUtil.convertToMsg(commentView.getText(), activity);
            String toid = cc.getCid();
            // The action value joins marketId and typepos with "#", so marketId 12 with typepos 3
            // gives "12#3".
            AddActionOperator.addAction("business_comment",activity.marketId + "#" + activity.typepos);
            String toname = cc.getCnickname();
            activity.sendMsg(getCommentTxt,toid,toname);
        } else {
            Toast.makeText(activity, "写评论", Toast.LENGTH_LONG).show();
        }
    }
}
