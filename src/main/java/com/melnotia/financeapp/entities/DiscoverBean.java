/*
 * Holds a list of IndustryBean, a list of RecommendBean and a phonecount value. Each is null until
 * set.
 */
package com.melnotia.financeapp.entities;

import java.io.Serializable;
import java.util.List;

public class DiscoverBean implements Serializable{
	private List<IndustryBean> industrylist;
	private List<RecommendBean> list;
	/**
	 * Stored as a String, so callers must parse it before doing any arithmetic; null or
	 * non-numeric text passes through unchanged.
	 */
	private String phonecount;
	
	public List<IndustryBean> getIndustrylist() {
		return industrylist;
	}
	public void setIndustrylist(List<IndustryBean> industrylist) {
		this.industrylist = industrylist;
	}
	public List<RecommendBean> getList() {
		return list;
	}
	public void setList(List<RecommendBean> list) {
		this.list = list;
	}
	public String getPhonecount() {
		return phonecount;
	}
	public void setPhonecount(String phonecount) {
		this.phonecount = phonecount;
	}
	
	
}
