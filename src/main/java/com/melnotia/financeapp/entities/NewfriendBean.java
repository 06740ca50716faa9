/*
 * Holds one new-friend entry: user id, title, name, picture name, company, position and a message.
 * Common friends are given both as a list and as a String count. It is a plain Serializable holder
 * with no logic.
 */
package com.melnotia.financeapp.entities;

import com.melnotia.financeapp.entities.base.CommonFriendBean;

import java.io.Serializable;
import java.util.List;

public class NewfriendBean implements Serializable {
	
	private String uid;
	private String title;
	private String realname;
	private String picname;
	private String company;
	/**
	 * commonfriendlist and commonfriendcount are independent, and nothing keeps the count equal to
	 * the list size. The getter returns the stored list, or null if it was never set.
	 */
	private List<CommonFriendBean> commonfriendlist;
	private String message;
	private String commonfriendcount;
	private String position;//职务
	
	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getCommonfriendcount() {
		return commonfriendcount;
	}

	public void setCommonfriendcount(String commonfriendcount) {
		this.commonfriendcount = commonfriendcount;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	
	public String getUid() {
		return this.uid;
	}

	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * The accessors spell RealName, PicName and CommonFriendList in camel case while the fields
	 * are lower case, so field-based and accessor-based mapping use different names.
	 */
	public String getRealName() {
		return realname;
	}
	
	public void setRealName(String realname) {
		this.realname = realname;
	}
	
	public String getPicName() {
		return picname;
	}
	
	public void setPicName(String picname) {
		this.picname = picname;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}
	
	public List<CommonFriendBean> getCommonFriendList() {
		return commonfriendlist;
	}
	
	public void setCommonFriendList(List<CommonFriendBean> list) {
		this.commonfriendlist = list;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public String getMessage() {
		return this.message;
	}

}
