/*
 * Handles the auth check that runs before a top-level comment on a business post is sent. Status
 * "1" marks the user authenticated and posts the text from mComment with reply target id "-1" and
 * an empty name; CommentSendClickListener sends a comment author's id and name here instead. Any
 * other status shows a CancelEditDialog carrying the given text. A null reply shows a server-error
 * toast and opens StatusAuthActivity.
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.mine.StatusAuthActivity;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.emoji.ParseEmojiMsgUtil;
import com.melnotia.financeapp.entities.IsAuth;
import com.melnotia.financeapp.laborer.CancelEditDialog;

class AuthResponseListener implements Response.Listener<IsAuth>{
    AuthResponseListener(BusinessDetailActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    final BusinessDetailActivity activity;
    final String text;

    @Override
    public void onResponse(IsAuth response) {
        if (response != null) {
            if (response.getStatus().equals("1")) {
                activity.isAuth = true;
                // The send button is disabled and a progress dialog shown before sendMsg, so a
                // second tap cannot start another send while this one runs.
                activity.mSendButton.setClickable(false);
                activity.showProgressDialog("正在评论");
                String getCommentTxt = ParseEmojiMsgUtil.convertToMsg(activity.mComment.getText(), activity);
                String toid= "-1";
                String toname = "";
                AddActionOperator.addAction("business_comment",activity.marketId + "#" + activity.typepos);
                activity.sendMsg(getCommentTxt,toid,toname);
            } else {
                activity.isAuth = false;
                // The handler keeps this listener so that its confirm branch can reach
                // activity.gotoAuth() through the activity field.
                CancelEditDialog dialog = new CancelEditDialog(activity, new AuthDialogHandler(this));
                dialog.setMessage(text);
                dialog.show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.server_error_msg),Toast.LENGTH_SHORT).show();
            activity.isAuth = false;
            Intent intent = new Intent(activity, StatusAuthActivity.class);
            activity.startActivity(intent);
        }
    }
}
