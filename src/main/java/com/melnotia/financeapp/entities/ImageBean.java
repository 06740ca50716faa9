/*
 * Image entry with a photo URL, a description and a height, all as Strings. It implements both
 * Serializable and Parcelable, so it can travel in an Intent either way.
 */
package com.melnotia.financeapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ImageBean implements Serializable, Parcelable{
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

	/**
	 * Returning 0 declares that the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * The write order here (pholist, pholistdesc, height) is the contract CREATOR reads back;
	 * reordering either side makes the values land in the wrong fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(pholist);
		dest.writeString(pholistdesc);
		dest.writeString(height);
	}
	/**
	 * Android looks up this exact public static field named CREATOR to rebuild ImageBean objects
	 * from a Parcel.
	 */
	public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
		@Override
		public ImageBean createFromParcel(Parcel source) {
			// Fields are assigned directly rather than through the setters, and the read order
			// mirrors writeToParcel exactly.
			ImageBean bean = new ImageBean();
			bean.pholist = source.readString();
			bean.pholistdesc = source.readString();
			bean.height = source.readString();
			return bean;
		}
		@Override
		public ImageBean[] newArray(int size) {
			// Used when a Parcel holds an array of ImageBean; the slots start as null.
			return new ImageBean[size];
		}
	};
}
