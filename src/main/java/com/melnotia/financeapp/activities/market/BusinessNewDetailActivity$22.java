/*
 * Volley listener for the author-status check made before a top-level comment is posted. Status
 * "1" sets isAuth and sends the comment. Any other status asks the user, through a
 * CancelEditDialog showing text, whether to start authentication. A null response shows a
 * server-error toast and opens StatusAuthActivity.
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.mine.StatusAuthActivity;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.IsAuth;
import com.melnotia.financeapp.laborer.CancelEditDialog;

class BusinessNewDetailActivity$22
  implements Response.Listener<IsAuth>
{
  final BusinessNewDetailActivity activity;
  final String comments;
  final String text;

  BusinessNewDetailActivity$22(BusinessNewDetailActivity activity, String comments, String text)
  {
    this.activity = activity;
    this.comments = comments;
    this.text = text;
  }

  @Override
  public void onResponse(IsAuth isAuth)
  {
    if (isAuth != null)
    {
      if (isAuth.getStatus().equals("1"))
      {
        this.activity.isAuth = true;
        // The send button is made unclickable while the comment is being sent, so it cannot be
        // submitted twice.
        this.activity.mSendButton.setClickable(false);
        this.activity.showProgressDialog("正在评论");
        AddActionOperator.addAction("business_comment", this.activity.marketId + "#" + this.activity.typepos);
        // A cid of "-1" with an empty nickname marks a new top-level comment; a reply in the
        // comment handler passes the parent comment's cid and nickname instead.
        this.activity.sendMsg(this.comments, "-1", "");
      }
      else
      {
        this.activity.isAuth = false;
        this.activity.mSendButton.setClickable(true);
        CancelEditDialog cancelEditDialog = new CancelEditDialog(this.activity, new Handler()
        {
          @Override
          public void handleMessage(Message message)
          {
            // The dialog reports its choice through message.what. 0 only logs the cancel, 1 logs
            // and calls gotoAuth, and any other value is ignored.
            switch (message.what)
            {
            case 0:
              AddActionOperator.addAction("market_identity_cancel", "");
              break;
            case 1:
              AddActionOperator.addAction("market_identity", "");
              BusinessNewDetailActivity$22.this.activity.gotoAuth();
              break;
            default:
              break;
            }
          }
        });
        cancelEditDialog.setMessage(this.text);
        cancelEditDialog.show();
      }
    }
    else
    {
      Toast.makeText(this.activity, this.activity.getString(R.string.server_error_msg), 0).show();
      this.activity.isAuth = false;
      Intent intent = new Intent(this.activity, StatusAuthActivity.class);
      this.activity.startActivity(intent);
    }
  }
}
