package com.easemob.chatui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMMessage;
import com.easemob.chatui.domain.User;
import com.easemob.chatui.utils.CommonUtils;
import com.easemob.chatui.utils.UserUtils;
import com.melnotia.financeapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the recent conversations: a contact or group with its unread count, last message and
 * its time. A null list shows no rows.
 */
public class ChatHistoryAdapter extends ArrayAdapter<EMContact> {

	public ChatHistoryAdapter(Context context, int textViewResourceId, List<EMContact> objects) {
		super(context, textViewResourceId, objects == null ? new ArrayList<EMContact>() : objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.chatui_row_chat_history, parent, false);
		}
		EMContact contact = getItem(position);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
		TextView message = (TextView) convertView.findViewById(R.id.message);
		TextView time = (TextView) convertView.findViewById(R.id.time);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);

		int unreadCount = 0;
		if (contact instanceof EMGroup) {
			name.setText(((EMGroup) contact).getGroupName());
			UserUtils.setUserAvatar(getContext(), avatar, null);
		} else {
			name.setText(TextUtils.isEmpty(contact.getNick()) ? contact.getUsername() : contact.getNick());
			if (contact instanceof User) {
				unreadCount = ((User) contact).getUnreadMsgCount();
				UserUtils.setUserAvatar(getContext(), avatar, ((User) contact).getAvatar());
			}
		}
		// Looked up without creating, so the fixed rows add no conversations.
		EMConversation conversation = EMChatManager.getInstance().getAllConversations().get(contact.getUsername());
		EMMessage last = conversation == null ? null : conversation.getLastMessage();
		if (conversation != null) {
			unreadCount += conversation.getUnreadMsgCount();
		}
		unread.setText(String.valueOf(unreadCount));
		unread.setVisibility(unreadCount > 0 ? View.VISIBLE : View.INVISIBLE);
		message.setText(last == null ? "" : CommonUtils.getMessageDigest(last, getContext()));
		time.setText(last == null ? "" : DateFormat.format("MM-dd HH:mm", last.getMsgTime()));
		return convertView;
	}
}
