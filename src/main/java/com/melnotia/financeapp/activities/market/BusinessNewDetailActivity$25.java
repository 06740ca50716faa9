/*
 * Receives the server's auth-status reply after a comment is tapped and picks the next step. A
 * status of "1" sets the activity's isAuth flag, then either opens the popup menu for the tapped
 * content or starts a reply to the comment at currentIndex. Any other status clears the flag and
 * shows a CancelEditDialog with the given text, whose Handler ($25$1) logs the choice and can lead
 * to gotoAuth. A null reply clears the flag, shows a server-error toast and opens
 * StatusAuthActivity.
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.mine.StatusAuthActivity;
import com.melnotia.financeapp.entities.CircleComments;
import com.melnotia.financeapp.entities.IsAuth;
import com.melnotia.financeapp.laborer.CancelEditDialog;

class BusinessNewDetailActivity$25 implements Response.Listener<IsAuth> {
	  final BusinessNewDetailActivity activity;
	  final CircleComments comments;
	  final View view;
	  final String content;
	  final int currentIndex;
    final String text;

    BusinessNewDetailActivity$25(BusinessNewDetailActivity activity, CircleComments comments, View view, String content, int currentIndex, String text) {
      this.activity = activity;
      this.comments = comments;
      this.view = view;
      this.content = content;
      this.currentIndex = currentIndex;
      this.text = text;
    }

    public void onResponse(IsAuth response) {
      if (response != null) {
        // getStatus() must be non-null here, or equals throws before any branch runs.
        if (response.getStatus().equals("1")) {
          this.activity.isAuth = true;
          // A comment whose cid equals the current user's uid gets the popup menu for its content
          // instead of a reply.
          if (MyApplication.getInstance().getCurrentUserInfo().getUid().equals(this.comments.getCid())) {
            this.activity.showPopMenu(this.view, this.content);
          } else {
            this.activity.reply(this.currentIndex);
          }
        } else {
          this.activity.isAuth = false;
          final CancelEditDialog dialog= new CancelEditDialog(this.activity, new BusinessNewDetailActivity$25$1(this));
          dialog.setMessage(this.text);
          dialog.show();
        }
      } else {
        Toast.makeText(this.activity, this.activity.getString(R.string.server_error_msg), 0).show();
        this.activity.isAuth = false;
        Intent intent = new Intent(this.activity, StatusAuthActivity.class);
        this.activity.startActivity(intent);
      }
    }
  }
