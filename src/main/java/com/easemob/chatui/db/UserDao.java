package com.easemob.chatui.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chatui.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores the contacts and the notify entries (group notices, notices) of the current chat user.
 */
public class UserDao {
	private final DbOpenHelper dbHelper;

	public UserDao(Context context) {
		dbHelper = DbOpenHelper.get(context);
	}

	public void saveContact(User user) {
		save(DbOpenHelper.CONTACTS, user);
	}

	public void saveContactList(List<User> users) {
		saveAll(DbOpenHelper.CONTACTS, users, false);
	}

	/** Drops the stored contacts, then saves these. */
	public void replaceContactList(List<User> users) {
		saveAll(DbOpenHelper.CONTACTS, users, true);
	}

	/** Contacts keyed by user name. */
	public Map<String, User> getContactList() {
		return load(DbOpenHelper.CONTACTS);
	}

	public void saveNotifyList(List<User> users) {
		saveAll(DbOpenHelper.NOTIFY, users, false);
	}

	/** Notify entries keyed by user name; empty when none is stored. */
	public Map<String, User> getNotifyList() {
		return load(DbOpenHelper.NOTIFY);
	}

	private void saveAll(String table, List<User> users, boolean replace) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			if (replace) {
				db.delete(table, null, null);
			}
			for (User user : users) {
				save(table, user);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private void save(String table, User user) {
		ContentValues values = new ContentValues();
		values.put("username", user.getUsername());
		values.put("nick", user.getNick());
		values.put("header", user.getHeader());
		values.put("avatar", user.getAvatar());
		values.put("rela", user.getRela());
		values.put("contact", user.getContact());
		values.put("unread", user.getUnreadMsgCount());
		dbHelper.getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	private Map<String, User> load(String table) {
		Map<String, User> users = new HashMap<String, User>();
		Cursor c = dbHelper.getReadableDatabase().query(table, null, null, null, null, null, null);
		try {
			while (c.moveToNext()) {
				User user = new User();
				user.setUsername(c.getString(c.getColumnIndex("username")));
				user.setNick(c.getString(c.getColumnIndex("nick")));
				user.setHeader(c.getString(c.getColumnIndex("header")));
				user.setAvatar(c.getString(c.getColumnIndex("avatar")));
				user.setRela(c.getString(c.getColumnIndex("rela")));
				user.setContact(c.getInt(c.getColumnIndex("contact")));
				user.setUnreadMsgCount(c.getInt(c.getColumnIndex("unread")));
				users.put(user.getUsername(), user);
			}
		} finally {
			c.close();
		}
		return users;
	}
}
