/*
 * Holds two independent lists of CircleMassage, normal posts and ads; both are null until set and
 * nothing here combines or filters them.
 */
package com.melnotia.financeapp.entities;

import java.io.Serializable;
import java.util.List;

public class CircleBeanResponse implements Serializable{
	private List<CircleMassage> normalpostlist;
	private List<CircleMassage> adlist;
	public List<CircleMassage> getnormalpostlist() {
		return normalpostlist;
	}
	public void setnormalpostlist(List<CircleMassage> normalpostlist) {
		this.normalpostlist = normalpostlist;
	}
	public List<CircleMassage> getadlist() {
		return adlist;
	}
	public void setAdlist(List<CircleMassage> adlist) {
		this.adlist = adlist;
	}
}
