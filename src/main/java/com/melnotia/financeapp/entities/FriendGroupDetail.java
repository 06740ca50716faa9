/*
 * Describes one friend group by module id, module name and a member count. The count is held as a
 * String and not parsed.
 */
package com.melnotia.financeapp.entities;

import java.io.Serializable;

public class FriendGroupDetail implements Serializable{
	private String module;
	private String modulename;
	private String counts;
	public String getModule() {
		return module;
	}
	public void setModule(String module) {
		this.module = module;
	}
	public String getCounts() {
		return counts;
	}
	public void setCounts(String counts) {
		this.counts = counts;
	}
	public String getModulename() {
		return modulename;
	}
	public void setModulename(String modulename) {
		this.modulename = modulename;
	}
	

}
