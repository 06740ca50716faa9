package com.easemob.chatui;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chatui.db.InviteMessgeDao;
import com.easemob.chatui.db.UserDao;
import com.easemob.chatui.domain.InviteMessage;
import com.easemob.chatui.domain.User;

import java.util.Map;

/**
 * Holds the chat session of the app: the chat id and password (kept in preferences, so a started
 * app logs in again), and the contact and notify lists (loaded from UserDao when not set).
 * Group applications are stored through InviteMessgeDao and counted on the "item_new_friends" entry.
 */
public class DemoHXSDKHelper {
	private static DemoHXSDKHelper instance;

	private Context appContext;
	private String hxId;
	private String password;
	private Map<String, User> contactList;
	private Map<String, User> notifyList;

	public DemoHXSDKHelper() {
		instance = this;
	}

	public static DemoHXSDKHelper getInstance() {
		return instance;
	}

	/** One listener for the process, so a new helper does not register it twice. */
	private static final GroupChangeListener GROUP_LISTENER = new GroupChangeListener() {
		public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
			DemoHXSDKHelper hx = instance;
			if (hx == null || hx.appContext == null) {
				return;
			}
			InviteMessage msg = new InviteMessage();
			msg.from = applyer;
			msg.groupId = groupId;
			msg.groupName = groupName;
			msg.reason = reason;
			msg.time = System.currentTimeMillis();
			new InviteMessgeDao(hx.appContext).saveMessage(msg);
			Map<String, User> notify = hx.getNotifyList();
			User entry = notify == null ? null : notify.get("item_new_friends");
			if (entry == null && notify != null) {
				// 登录后还没有群通知一行（注册时才建），照最近会话的占位建一个
				entry = new User();
				entry.setUsername("item_new_friends");
				entry.setNick("群通知");
				notify.put("item_new_friends", entry);
			}
			if (entry != null) {
				entry.setUnreadMsgCount(entry.getUnreadMsgCount() + 1);
			}
		}
	};

	/** Reads the stored credentials and, when there are some, logs in to the chat again. */
	public synchronized void onInit(Context context) {
		appContext = context.getApplicationContext();
		hxId = prefs().getString("hx_id", hxId);
		password = prefs().getString("hx_password", password);
		EMGroupManager.getInstance().addGroupChangeListener(GROUP_LISTENER);
		if (isLogined()) {
			EMChatManager.getInstance().login(hxId, password, new EMCallBack() {
				public void onSuccess() {
				}

				public void onError(int code, String message) {
					setPassword(null);
				}

				public void onProgress(int progress, String status) {
				}
			});
		}
	}

	private SharedPreferences prefs() {
		return appContext.getSharedPreferences("hx_sdk", Context.MODE_PRIVATE);
	}

	/** True while a chat user and password are stored. */
	public synchronized boolean isLogined() {
		return hxId != null && password != null;
	}

	public synchronized String getHXId() {
		return hxId;
	}

	public synchronized void setHXId(String hxId) {
		this.hxId = hxId;
		if (appContext != null) {
			prefs().edit().putString("hx_id", hxId).apply();
		}
	}

	public synchronized String getPassword() {
		return password;
	}

	public synchronized void setPassword(String password) {
		this.password = password;
		if (appContext != null) {
			prefs().edit().putString("hx_password", password).apply();
		}
	}

	public synchronized Map<String, User> getContactList() {
		if (contactList == null && hxId != null && appContext != null) {
			contactList = new UserDao(appContext).getContactList();
		}
		return contactList;
	}

	public synchronized void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	public synchronized Map<String, User> getNotifyList() {
		if (notifyList == null && hxId != null && appContext != null) {
			notifyList = new UserDao(appContext).getNotifyList();
		}
		return notifyList;
	}

	public synchronized void setNotifyList(Map<String, User> notifyList) {
		this.notifyList = notifyList;
	}

	/** Ends the chat session, forgets the password and the loaded lists, then reports success. */
	public void logout(EMCallBack callback) {
		setPassword(null);
		EMChatManager.getInstance().logout();
		synchronized (this) {
			contactList = null;
			notifyList = null;
		}
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
