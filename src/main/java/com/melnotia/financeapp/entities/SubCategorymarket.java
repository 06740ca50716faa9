/*
 * Holds one second-level category as three Strings: parent id, name and id. It is Serializable
 * with plain accessors.
 */
package com.melnotia.financeapp.entities;

import java.io.Serializable;

public class SubCategorymarket implements Serializable {
	private String parentid;//父类id
	private String secondcatalogname;//分组名
	private String secondcatalogid;//分组id
	/**
	 * The accessor is spelled ParentId while the field is parentid, so field-based mapping uses
	 * the lower-case name.
	 */
	public String getParentId() {
		return parentid;
	}
	public void setParentId(String parentid) {
		this.parentid = parentid;
	}
	public String getSecondcatalogname() {
		return secondcatalogname;
	}
	public void setSecondcatalogname(String secondcatalogname) {
		this.secondcatalogname = secondcatalogname;
	}
	public String getSecondcatalogid() {
		return secondcatalogid;
	}
	public void setSecondcatalogid(String secondcatalogid) {
		this.secondcatalogid = secondcatalogid;
	}
	
}
