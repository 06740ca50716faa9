/*
 * Handles the auth check made when a user taps a comment. The comment, view, text and list
 * position are captured when the request is built and used only when the reply arrives. An
 * authenticated user's own comment opens a pop menu; anyone else's opens a reply. A status other
 * than "1" shows a CancelEditDialog whose buttons CommentAuthDialogHandler handles. A null reply
 * shows a server-error toast and opens StatusAuthActivity.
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

class CommentAuthResponseListener implements Response.Listener<IsAuth> {
    CommentAuthResponseListener(BusinessDetailActivity activity, CircleComments cc, View v, String content, int position, String text) {
        this.activity = activity;
        this.cc = cc;
        this.v = v;
        this.content = content;
        this.position = position;
        this.text = text;
    }

    final BusinessDetailActivity activity;
    final CircleComments cc;
    final View v;
    final String content;
    final int position;
    final String text;

    @Override
    public void onResponse(IsAuth response) {
        if (response!= null) {
            if (response.getStatus().equals("1")) {
                activity.isAuth = true;
                // The comment is the user's own when its cid equals the current uid, and then
                // showPopMenu gets the tapped view and the comment text.
                if (MyApplication.getInstance().getCurrentUserInfo().getUid().
                        equals(cc.getCid())) {
                    activity.showPopMenu(v, content);
                } else {// 否则就是回复
                    activity.reply(position);
                }
            } else {
                activity.isAuth = false;
                // Passing this listener lets the dialog handler reach activity.gotoAuth() when the
                // user confirms.
                CancelEditDialog dialog = new CancelEditDialog(activity, new CommentAuthDialogHandler(this));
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
