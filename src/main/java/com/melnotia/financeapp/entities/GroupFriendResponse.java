/*
 * Wraps one list of FriendGroupDetail entries for a group overview; the list is null until set.
 */
package com.melnotia.financeapp.entities;

import java.io.Serializable;
import java.util.List;

public class GroupFriendResponse implements Serializable{
	private List<FriendGroupDetail> list;

	public List<FriendGroupDetail> getList() {
		return list;
	}

	public void setList(List<FriendGroupDetail> list) {
		this.list = list;
	}
	

}
