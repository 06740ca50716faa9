/*
 * Lists the invite messages stored through InviteMessgeDao under the title "群通知". A placeholder
 * image is shown when there are none. Opening the screen resets the unread count of the
 * "item_new_friends" entry in the app's notify list to zero.
 */
package com.easemob.chatui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.easemob.chatui.adapter.NewFriendsMsgAdapter;
import com.easemob.chatui.db.InviteMessgeDao;
import com.easemob.chatui.domain.InviteMessage;
import com.easemob.chatui.domain.User;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;

import java.util.List;

public class NewFriendsMsgActivity extends XTActionBarActivity {

	private static final String TAG = NewFriendsMsgActivity.class.getSimpleName();
	private ListView listView;
	private ImageView nodata;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setXTContentView(R.layout.new_friends_msg_activity);
		initView();
	}

	private void initView() {
		nodata = (ImageView) findViewById(R.id.nodata);
		getXTActionBar().setTitleText("群通知");
		listView = (ListView) findViewById(com.easemob.chatui.R.id.list);

		InviteMessgeDao dao = new InviteMessgeDao(this);
		List<InviteMessage> msgs = dao.getMessagesList();
		NewFriendsMsgAdapter adapter = new NewFriendsMsgAdapter(this, 1, msgs);
		listView.setAdapter(adapter);

		// The adapter is set even for an empty list, so the nodata image is the only visible
		// content in that case.
		if (msgs.isEmpty()) {
			nodata.setVisibility(View.VISIBLE);
		} else {
			nodata.setVisibility(View.GONE);
		}

		// The entry may be absent, in which case nothing is reset. When present, it is cast to
		// User, so it must be stored as one.
		if (MyApplication.getInstance().getNotifyList().get("item_new_friends") != null) {
			((User) MyApplication.getInstance().getNotifyList().get("item_new_friends")).setUnreadMsgCount(0);
		}

	}
	
	@Override
	public String setTag() {
		return TAG;
	}	
}
