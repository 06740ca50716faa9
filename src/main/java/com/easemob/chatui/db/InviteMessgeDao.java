package com.easemob.chatui.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.easemob.chatui.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and deletes the stored group applications and invitations of the current chat user.
 */
public class InviteMessgeDao {
	private final DbOpenHelper dbHelper;

	public InviteMessgeDao(Context context) {
		dbHelper = DbOpenHelper.get(context);
	}

	/** All stored messages, newest first; never null. */
	public List<InviteMessage> getMessagesList() {
		List<InviteMessage> msgs = new ArrayList<InviteMessage>();
		Cursor c = dbHelper.getReadableDatabase().query(DbOpenHelper.INVITES, null, null, null, null, null, "time DESC");
		try {
			while (c.moveToNext()) {
				InviteMessage msg = new InviteMessage();
				msg.from = c.getString(c.getColumnIndex("username"));
				msg.groupId = c.getString(c.getColumnIndex("groupid"));
				msg.groupName = c.getString(c.getColumnIndex("groupname"));
				msg.reason = c.getString(c.getColumnIndex("reason"));
				msg.time = c.getLong(c.getColumnIndex("time"));
				msgs.add(msg);
			}
		} finally {
			c.close();
		}
		return msgs;
	}

	/** Stores a received application or invitation. */
	public void saveMessage(InviteMessage msg) {
		ContentValues values = new ContentValues();
		values.put("username", msg.from);
		values.put("groupid", msg.groupId);
		values.put("groupname", msg.groupName);
		values.put("reason", msg.reason);
		values.put("time", msg.time);
		dbHelper.getWritableDatabase().insert(DbOpenHelper.INVITES, null, values);
	}

	/** Deletes the messages sent by this user. */
	public void deleteMessage(String from) {
		dbHelper.getWritableDatabase().delete(DbOpenHelper.INVITES, "username = ?", new String[] { from });
	}
}
