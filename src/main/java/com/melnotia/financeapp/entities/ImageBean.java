package com.melnotia.financeapp.entities;

import java.io.Serializable;

/**
 * One photo entry with the URL in pholist, plus a description and height as text. switchPhotoList
 * fills only the first two.
 */
public class ImageBean implements Serializable{
	private String pholist;
	private String pholistdesc;
	private String height;
	
	public String getPholist() {
		return pholist;
	}
	public void setPholist(String pholist) {
		this.pholist = pholist;
	}
	public String getPholistdesc() {
		return pholistdesc;
	}
	public void setPholistdesc(String pholistdesc) {
		this.pholistdesc = pholistdesc;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	
	
}
