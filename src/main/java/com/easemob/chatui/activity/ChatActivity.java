package com.easemob.chatui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatui.domain.User;
import com.easemob.chatui.utils.CommonUtils;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.moments.GroupSettingActivity;
import com.melnotia.financeapp.base.XTActionBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面. One-to-one with extra "userId" (and an optional CharSequence "nick" for the title), or
 * a group chat with "chatType" 2 and "groupId". Shows the conversation's messages and sends text.
 */
public class ChatActivity extends XTActionBarActivity {
	private static final String TAG = ChatActivity.class.getSimpleName();
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;

	private int chatType;
	/** The other user's id, or the group id. */
	private String toChatUsername;
	private ListView listView;
	private EditText input;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setXTContentView(R.layout.chat_activity);
		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		if (chatType == CHATTYPE_GROUP) {
			toChatUsername = getIntent().getStringExtra("groupId");
			EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
			getXTActionBar().setTitleText(group == null ? toChatUsername : group.getGroupName());
			if (group != null) {
				TextView setting = new TextView(this);
				setting.setText("群设置");
				setting.setGravity(Gravity.CENTER_VERTICAL);
				setting.setTextColor(getResources().getColor(R.color.gl_title_color));
				getXTActionBar().addRightView(setting, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(ChatActivity.this, GroupSettingActivity.class)
								.putExtra("groupId", toChatUsername));
					}
				});
			}
		} else {
			toChatUsername = getIntent().getStringExtra("userId");
			CharSequence nick = getIntent().getCharSequenceExtra("nick");
			if (TextUtils.isEmpty(nick)) {
				User user = MyApplication.getInstance().getContactList().get(toChatUsername);
				nick = user != null && !TextUtils.isEmpty(user.getNick()) ? user.getNick() : toChatUsername;
			}
			getXTActionBar().setTitleText(String.valueOf(nick));
		}

		listView = (ListView) findViewById(R.id.chat_list);
		input = (EditText) findViewById(R.id.chat_input);
		adapter = new MessageAdapter(this, messages);
		listView.setAdapter(adapter);
		findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = input.getText().toString();
				if (content.trim().length() > 0) {
					sendTextMessage(toChatUsername, chatType == CHATTYPE_GROUP, content);
					input.setText("");
					refresh();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
		IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		filter.setPriority(5);
		registerReceiver(msgReceiver, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(msgReceiver);
	}

	/** Shows a message of this conversation as it arrives; others go on to the lower receivers. */
	private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			EMMessage message = EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid"));
			String key = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
			if (toChatUsername.equals(key)) {
				abortBroadcast();
				refresh();
			}
		}
	};

	/** Reloads the messages and marks the conversation read. */
	private void refresh() {
		EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		conversation.resetUnreadMsgCount();
		messages.clear();
		messages.addAll(conversation.getAllMessages());
		adapter.notifyDataSetChanged();
		if (!messages.isEmpty()) {
			listView.setSelection(messages.size() - 1);
		}
	}

	/**
	 * Sends a text message from the logged-in user to a user, or to a group when isGroup.
	 */
	public static void sendTextMessage(String toChatUsername, boolean isGroup, String content) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		if (isGroup) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.addBody(new TextMessageBody(content));
		message.setReceipt(toChatUsername);
		EMChatManager.getInstance().sendMessage(message, null);
	}

	@Override
	public String setTag() {
		return TAG;
	}

	/** One row per message: the sender and the text; the user's own messages on the right. */
	private static class MessageAdapter extends ArrayAdapter<EMMessage> {

		MessageAdapter(Context context, List<EMMessage> objects) {
			super(context, R.layout.chat_message_row, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_message_row, parent, false);
			}
			EMMessage message = getItem(position);
			String from = message.getFrom();
			boolean mine = from != null && from.equals(EMChatManager.getInstance().getCurrentUser());
			String name;
			if (mine) {
				name = "我";
			} else {
				User user = from == null ? null : MyApplication.getInstance().getContactList().get(from);
				name = user != null && !TextUtils.isEmpty(user.getNick()) ? user.getNick() : from;
			}
			((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
			((TextView) convertView.findViewById(R.id.chat_from)).setText(name);
			CharSequence text = message.getBody() instanceof TextMessageBody
					? ((TextMessageBody) message.getBody()).getMessage()
					: CommonUtils.getMessageDigest(message, getContext());
			((TextView) convertView.findViewById(R.id.chat_content)).setText(text);
			return convertView;
		}
	}
}
