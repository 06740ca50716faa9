/*
 * Describes one member of a group list: user id, real name, head image URL and status, all as
 * Strings. The accessors use camel case while the fields are lowercase, so field-based mapping
 * sees userid and realname, not UserId.
 */
package com.melnotia.financeapp.entities;

import java.io.Serializable;

public class GroupDetailListsResponse implements Serializable{
	private String userid;
	private String realname;
	private String headimageurl;
	private String userstatus;
	public String getUserId() {
		return userid;
	}
	public void setUserId(String userid) {
		this.userid = userid;
	}
	public String getRealName() {
		return realname;
	}
	public void setRealName(String realname) {
		this.realname = realname;
	}
	public String getHeadImageUrl() {
		return headimageurl;
	}
	public void setHeadImageUrl(String headimageurl) {
		this.headimageurl = headimageurl;
	}
	public String getUserStatus() {
		return userstatus;
	}
	public void setUserStatus(String userstatus) {
		this.userstatus = userstatus;
	}
	

}
