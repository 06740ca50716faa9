/*
 * Groups the data for one circle post view: praise user heads, comments, the post list itself and
 * a collection flag kept as a String.
 */
package com.melnotia.financeapp.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommentsMassageResponse implements Serializable{
	
	private List<PraiseUserHeads> heads;
	private List<CircleComments> comments;
	/**
	 * With Gson, the JSON key "circle" or its alternate "data" fills this field, and serialization
	 * writes it back as "circle". If both keys appear, the value read last wins.
	 */
	@SerializedName(value = "circle", alternate = "data")
	private List<CircleMassage> circle;
	/**
	 * Kept as raw text; no boolean conversion happens here, so callers compare the string
	 * themselves.
	 */
	private String iscollection;
	
	public String getIscollection() {
		return iscollection;
	}
	public void setIscollection(String iscollection) {
		this.iscollection = iscollection;
	}
	public List<PraiseUserHeads> getHeads() {
		return heads;
	}
	public void setHeads(List<PraiseUserHeads> heads) {
		this.heads = heads;
	}
	public List<CircleComments> getComments() {
		return comments;
	}
	public void setComments(List<CircleComments> comments) {
		this.comments = comments;
	}
	public List<CircleMassage> getCircle() {
		return circle;
	}
	public void setCircle(List<CircleMassage> circle) {
		this.circle = circle;
	}
	/**
	 * The circle detail screen names the post list "data"; it is the same list.
	 */
	public List<CircleMassage> getData() {
		return circle;
	}
	


}
