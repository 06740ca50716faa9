package com.easemob.chatui.domain;

import com.easemob.chat.EMContact;

import java.util.List;

/**
 * A chat contact, also parsed by Gson from the user and friend-list answers of the server, so its
 * fields (and username, nick of EMContact) are named after the JSON keys.
 */
public class User extends EMContact {
	private String id;
	private String name;
	private String header;
	private String avatar;
	private String rela;
	private int contact;
	private int unreadMsgCount;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** Index letter of the contact list. */
	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/** Relation to the current user. */
	public String getRela() {
		return rela;
	}

	public void setRela(String rela) {
		this.rela = rela;
	}

	public int getContact() {
		return contact;
	}

	public void setContact(int contact) {
		this.contact = contact;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	/** The attention list answer: result code and the users. */
	public static class Users {
		public List<User> mUsers;
		private String result;

		public String getResult() {
			return result;
		}
	}
}
