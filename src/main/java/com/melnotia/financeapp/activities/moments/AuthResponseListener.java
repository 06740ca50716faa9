/*
 * Handles the server's answer on whether the user is authenticated, then finishes the comment
 * gesture that triggered the check. The flag names that gesture (titleclick, comeback or
 * longclick); view and content feed the pop menus, and text is the prompt shown when the user is
 * not authenticated. Status "1" sets the activity's isAuth and replays the gesture against the
 * comment at selectDeletePos. Another status opens a CancelEditDialog whose handler can lead to
 * gotoAuth, and a null body shows a server error.
 */
package com.melnotia.financeapp.activities.moments;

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

class AuthResponseListener implements Response.Listener<IsAuth> {
    final CircleDetailActivity.CommentsMarketAdapter adapter;
    final String flag;
    final View view;
    final String content;
    final String text;

    /**
     * Everything the original tap knew is captured here, because this callback runs later and
     * receives only the IsAuth.
     */
    AuthResponseListener(CircleDetailActivity.CommentsMarketAdapter adapter, String str, View view, String str2, String str3) {
        this.adapter = adapter;
        flag = str;
        this.view = view;
        content = str2;
        text = str3;
    }

    @Override
    public void onResponse(IsAuth isauth) {
        if (isauth != null) {
            // Only the exact string "1" counts as authenticated; every other status value goes to
            // the prompt dialog.
            if (isauth.getStatus().equals("1")) {
                adapter.activity.isAuth = true;
                if("titleclick".equals(flag)){
                    // The click listeners store selectDeletePos before they start the check, which
                    // is how this asynchronous reply finds the right comment.
                    CircleComments comment = adapter.activity.mCircleCommentList.get(adapter.activity.selectDeletePos);
                    if(MyApplication.getInstance().getCurrentUserInfo().getUid().equals(comment.getCid())){
                        adapter.activity.showPopMenu(view,content);
                    }else{
                        adapter.reply();
                    }
                }else if("comeback".equals(flag)){
                    CircleComments comment = adapter.activity.mCircleCommentList.get(adapter.activity.selectDeletePos);
                    if(MyApplication.getInstance().getCurrentUserInfo().getUid().equals(comment.getCid())){
                    }else{
                        Intent intent = new Intent(adapter.mContext, UserInfo1Activity.class);
                        intent.putExtra("rid", comment.getCid());
                        intent.putExtra("nickname",comment.getCnickname());
                        adapter.activity.startActivity(intent);
                    }
                }else if("longclick".equals(flag)){
                    CircleComments comment = adapter.activity.mCircleCommentList.get(adapter.activity.selectDeletePos);
                    if(MyApplication.getInstance().getCurrentUserInfo().getUid().equals(comment.getCid())){
                        adapter.activity.showPopMenu(view,content);
                    }else{
                        adapter.activity.showPopMenuCopy(view,content);
                    }
                }
            } else {
                // 没有认证
                // 弹出一个dialog 提示 申请认证按钮
                adapter.activity.isAuth = false;
                // The handler holds this listener so that the dialog's apply choice can reach
                // adapter.gotoAuth.
                CancelEditDialog dialog = new CancelEditDialog(adapter.activity, new AuthDialogHandler(this));
                dialog.setMessage(text);
                dialog.show();
            }
        } else {
            // A null response is treated as a server error: isAuth is cleared and
            // StatusAuthActivity is opened.
            Toast.makeText(adapter.activity, adapter.activity.getString(R.string.server_error_msg), Toast.LENGTH_SHORT).show();
            adapter.activity.isAuth = false;
            Intent intent = new Intent(adapter.activity, StatusAuthActivity.class);
            adapter.activity.startActivity(intent);

        }
    }
}
