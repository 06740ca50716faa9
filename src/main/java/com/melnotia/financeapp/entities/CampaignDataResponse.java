/*
 * Carries two separate lists of Campaign objects, sticklist and normallist; the class never
 * merges, orders or deduplicates them, and both stay null until set.
 */
package com.melnotia.financeapp.entities;

import java.io.Serializable;
import java.util.List;

public class CampaignDataResponse implements Serializable{
	
	private List<Campaign> sticklist;
	private List<Campaign> normallist;
	public List<Campaign> getNormallist() {
		return normallist;
	}
	public void setNormallist(List<Campaign> normallist) {
		this.normallist = normallist;
	}
	public List<Campaign> getSticklist() {
		return sticklist;
	}
	public void setSticklist(List<Campaign> sticklist) {
		this.sticklist = sticklist;
	}
}
