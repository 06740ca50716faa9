package com.easemob.chatui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.easemob.chatui.domain.InviteMessage;

import java.util.List;

/**
 * Rows of group applications and invitations: the group (or sender) and the reason.
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> {

	public NewFriendsMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		InviteMessage msg = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(TextUtils.isEmpty(msg.groupName) ? msg.from : msg.groupName);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(msg.reason);
		return convertView;
	}
}
