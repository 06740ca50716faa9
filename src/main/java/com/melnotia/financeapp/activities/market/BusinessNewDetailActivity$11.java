/*
 * Handles the send-comment click. Empty or whitespace-only text gets a prompt. An authenticated
 * user's text is emoji-converted and sent at once; otherwise the converted text goes to the
 * verification flow.
 */
package com.melnotia.financeapp.activities.market;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.emoji.ParseEmojiMsgUtil;

class BusinessNewDetailActivity$11 implements View.OnClickListener {
    final BusinessNewDetailActivity activity;

    BusinessNewDetailActivity$11(BusinessNewDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (TextUtils.isEmpty(this.activity.mComment.getText().toString().trim())) {
            Toast.makeText(this.activity, "写评论", 1).show();
        } else if (this.activity.isAuth) {
            // The button is disabled before sending, so a second tap cannot post again while the
            // request runs; this listener never re-enables it.
            this.activity.mSendButton.setClickable(false);
            this.activity.showProgressDialog("正在回复");
            // The action key joins the two values with "#", for example "42#bondfinancing".
            AddActionOperator.addAction("business_comment", this.activity.marketId + "#" + this.activity.typepos);
            String comment = ParseEmojiMsgUtil.convertToMsg(this.activity.mComment.getText(), this.activity);
            this.activity.sendMsg(comment, "-1", "");
        } else {
            this.activity.mSendButton.setClickable(false);
            this.activity.isAuth("认证后才能发起评论哦~", ParseEmojiMsgUtil.convertToMsg(this.activity.mComment.getText(), this.activity));
        }
    }
}
