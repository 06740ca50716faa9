package com.melnotia.financeapp.activities.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chatui.activity.ChatActivity;
import com.easemob.chatui.domain.User;
import com.melnotia.financeapp.base.XTActionBarActivity;

/**
 * 选择好友: the followed users (FriendView, refreshed from the server). A pick opens the chat with
 * that friend; when started to share (extra "action" "0" with "message"), it sends the message to
 * the friend instead.
 */
public class FriendPickActivity extends XTActionBarActivity {
    private static final String TAG = FriendPickActivity.class.getSimpleName();
    private FriendView mFriendView;
    private String mAction;
    private String mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFriendView = new FriendView(this);
        setXTContentView(mFriendView);
        getXTActionBar().setTitleText("选择好友");
        mAction = getIntent().getStringExtra("action");
        mMessage = getIntent().getStringExtra("message");
        mFriendView.setOnContactListViewItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick((User) parent.getItemAtPosition(position));
            }
        });
        mFriendView.refreshContact();
    }

    private void pick(User user) {
        if ("0".equals(mAction)) {
            if (!TextUtils.isEmpty(mMessage)) {
                ChatActivity.sendTextMessage(user.getUsername(), false, mMessage);
                showToast("已发送");
            }
        } else {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("userId", user.getUsername());
            intent.putExtra("nick", user.getNick());
            startActivity(intent);
        }
        finish();
    }

    @Override
    public String setTag() {
        return TAG;
    }
}
