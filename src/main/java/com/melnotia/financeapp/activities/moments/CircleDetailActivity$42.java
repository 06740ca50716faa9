/*
 * Handles the identity-authentication check that runs before a reply is sent or a comment's
 * actions are opened. With status "1", the flag picks the action. The "回复" flag shows a progress
 * dialog and sends the comment, while the "评论" flag opens the popup menu for the user's own
 * comment or starts a reply through the adapter. Any other status shows a dialog offering
 * authentication, and a null response shows the server error toast and opens StatusAuthActivity.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.mine.StatusAuthActivity;
import com.melnotia.financeapp.commons.AddActionOperator;
import com.melnotia.financeapp.entities.CircleComments;
import com.melnotia.financeapp.entities.IsAuth;
import com.melnotia.financeapp.laborer.CancelEditDialog;

class CircleDetailActivity$42 implements Response.Listener<IsAuth> {
  final CircleDetailActivity activity;
  final String flag;
  final String comments;
  final CircleComments cc;
  final View view;
  final String content;
  final String text;

  CircleDetailActivity$42(CircleDetailActivity activity,
                          String flag, String comments,
                          CircleComments cc,
                          View view, String content,
                          String text) {
    this.activity = activity;
    this.flag = flag;
    this.comments = comments;
    this.cc = cc;
    this.view = view;
    this.content = content;
    this.text = text;
  }

  public void onResponse(IsAuth auth) {
    if (auth != null) {
      if (auth.getStatus().equals("1")) {
        if ((!TextUtils.isEmpty(flag)) && (flag.equals("回复"))) {
          activity.showProgressDialog("正在回复");
          // Sends with the current user's uid, the literal "-1" and the comment text captured when
          // the check was started.
          activity.sendCommentPostHandle(MyApplication.getInstance()
              .getCurrentUserInfo().getUid(), "-1", comments);
        } else if ((!TextUtils.isEmpty(flag)) && (flag.equals("评论"))) {
          // The current uid is compared with the comment's cid. On a match the popup gets the
          // captured content; otherwise a reply is started, and nothing happens when the adapter
          // is null.
          if (MyApplication.getInstance().getCurrentUserInfo().getUid()
              .equals(cc.getCid())) {
            activity.showPopMenu(view, content);
          } else if (activity.mAdapter != null) {
            activity.mAdapter.reply();
          }
        }
      } else {
        // Not authenticated yet: offer to go to identity authentication
        Handler handler = new Handler() {
          // what 0 logs the cancel action and returns. what 1 falls out of the switch to log the
          // confirm action and call gotoAuth. Any other value returns without action.
          public void handleMessage(Message message) {
            switch (message.what) {
              default:
                return;
              case 0:
                AddActionOperator.addAction("dynamic_identity_cancel",
                    "");
                return;
              case 1:
            }
            AddActionOperator.addAction("dynamic_identity", "");
            activity.gotoAuth();
          }
        };
        // The dialog reports the user's choice back through the handler above and shows the text
        // captured by the caller.
        CancelEditDialog dialog = new CancelEditDialog(activity, handler);
        dialog.setMessage(text);
        dialog.show();
      }
    } else {
      // A null response is treated as a server error, and the user is sent to StatusAuthActivity.
      Toast.makeText(activity,
          activity.getString(R.string.server_error_msg), Toast.LENGTH_SHORT).show();
      Intent intent = new Intent(activity,
          StatusAuthActivity.class);
      activity.startActivity(intent);
    }
  }
}
