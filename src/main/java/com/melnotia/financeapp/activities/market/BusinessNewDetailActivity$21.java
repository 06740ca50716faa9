/*
 * Send handler for a reply to an existing comment cc. Non-empty text shows a progress dialog and
 * closes the activity's dialog. It then converts the text with ParseEmojiMsgUtil, logs the action
 * and passes the message to sendMsg with cc's cid and nickname. Empty text only shows a long
 * toast.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.emoji.ParseEmojiMsgUtil;
import com.melnotia.financeapp.entities.CircleComments;

class BusinessNewDetailActivity$21
  implements View.OnClickListener
{
  final BusinessNewDetailActivity activity;
  final EditText commentView;
  final CircleComments cc;

  BusinessNewDetailActivity$21(BusinessNewDetailActivity activity, EditText commentView, CircleComments cc)
  {
    this.activity = activity;
    this.commentView = commentView;
    this.cc = cc;
  }

  @Override
  public void onClick(View view)
  {
    if (this.commentView.getText().length() > 0)
    {
      this.activity.showProgressDialog("回复中", true);
      if (this.activity.dialog != null)
        this.activity.dialog.dismiss();
      // The emoji-aware conversion turns the editable text into the message string that sendMsg
      // sends.
      String message = ParseEmojiMsgUtil.convertToMsg(this.commentView.getText(), this.activity);
      String cid = this.cc.getCid();
      // The logged action key joins marketId and typepos with "#".
      AddActionOperator.addAction("business_comment", this.activity.marketId + "#" + this.activity.typepos);
      String nickname = this.cc.getCnickname();
      this.activity.sendMsg(message, cid, nickname);
    }
    else
    {
      Toast.makeText(this.activity, "写评论", 1).show();
    }
  }
}
