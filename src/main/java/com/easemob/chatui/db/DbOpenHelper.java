package com.easemob.chatui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.chatui.DemoHXSDKHelper;

/**
 * The chat UI's database, one file per chat user: contacts, the notify entries and invite messages.
 */
class DbOpenHelper extends SQLiteOpenHelper {
	static final String CONTACTS = "contacts";
	static final String NOTIFY = "notify";
	static final String INVITES = "invite_msgs";

	private static DbOpenHelper instance;
	private final Context appContext;

	private DbOpenHelper(Context appContext, String name) {
		super(appContext, name, null, 1);
		this.appContext = appContext;
	}

	/** The helper of the current chat user's database. */
	static synchronized DbOpenHelper get(Context context) {
		DemoHXSDKHelper hx = DemoHXSDKHelper.getInstance();
		String name = (hx == null || hx.getHXId() == null ? "" : hx.getHXId() + "_") + "chatui.db";
		Context appContext = context.getApplicationContext();
		if (instance == null || !name.equals(instance.getDatabaseName()) || instance.appContext != appContext) {
			if (instance != null) {
				instance.close();
			}
			instance = new DbOpenHelper(appContext, name);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String users = " (username TEXT PRIMARY KEY, nick TEXT, header TEXT, avatar TEXT, rela TEXT,"
				+ " contact INTEGER, unread INTEGER)";
		db.execSQL("CREATE TABLE " + CONTACTS + users);
		db.execSQL("CREATE TABLE " + NOTIFY + users);
		db.execSQL("CREATE TABLE " + INVITES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT,"
				+ " groupid TEXT, groupname TEXT, reason TEXT, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
