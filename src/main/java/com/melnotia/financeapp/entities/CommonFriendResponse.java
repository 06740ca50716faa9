/*
 * Keeps two separate CommonFriend lists, list and friendlist, that are filled independently; each
 * is null until its setter runs.
 */
package com.melnotia.financeapp.entities;

import java.io.Serializable;
import java.util.List;

public class CommonFriendResponse implements Serializable {
	private List<CommonFriend> list;
    private List<CommonFriend> friendlist;

	public List<CommonFriend> getFriendlist() {
		return friendlist;
	}

	public void setFriendlist(List<CommonFriend> friendlist) {
		this.friendlist = friendlist;
	}

	public List<CommonFriend> getList() {
		return list;
	}

	public void setList(List<CommonFriend> list) {
		this.list = list;
	}
}
