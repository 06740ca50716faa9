/*
 * Holds market category data: the full catalog, a defined catalog and the user's selected
 * categories, each a list of CategoryMarket, plus a city name and a success flag.
 */
package com.melnotia.financeapp.entities;

import java.io.Serializable;
import java.util.List;

public class MarketLabelResponse implements Serializable {
	
	public List<CategoryMarket> getCatalogList() {
		return cataloglist;
	}

	/**
	 * The accessors are spelled CatalogList and DefinedCatalog while the fields are cataloglist
	 * and definedcatalog, so field-based and accessor-based mapping see different names.
	 */
	public void setCatalogList(List<CategoryMarket> cataloglist) {
		this.cataloglist = cataloglist;
	}

	public List<CategoryMarket> getDefinedCatalog() {
		return definedcatalog;
	}

	public void setDefinedCatalog(List<CategoryMarket> definedcatalog) {
		this.definedcatalog = definedcatalog;
	}
	
	public List<CategoryMarket> getUserselectdlist() {
		return userselectdlist;
	}

	public void setUserselectdlist(List<CategoryMarket> userselectdlist) {
		this.userselectdlist = userselectdlist;
	}
	
	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	/**
	 * cataloglist :[{firstcatalogid:1,firstcatalogname:"投资机构", secondcatalog:[{secondcatalogid:3,secondcatalogname:...}...]}....]
	 */
	private List<CategoryMarket> cataloglist;
	private List<CategoryMarket> definedcatalog;
	private List<CategoryMarket> userselectdlist;
	private String cityname;

	/**
	 * Whether the call succeeded.
	 */
	private boolean success;

	/**
	 * No setter exists for success, so it stays false unless written directly to the field.
	 */
	public boolean getSuccess() {
		return success;
	}
}
