/*
 * Describes one first-level catalog entry: its parentid, first-level id and name, and a list of
 * SubCategorymarket children. Values are plain pass-through with no validation.
 */
package com.melnotia.financeapp.entities;

import java.io.Serializable;
import java.util.List;

public class CategoryMarket implements Serializable {
	private String parentid;
	private String firstcatalogid;
	private String firstcatalogname;
	private List<SubCategorymarket> secondcatalogs;

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	/**
	 * The accessor names are camel-cased while the fields are all lowercase, so code that maps by
	 * field name sees secondcatalogs, and code that uses bean properties sees SecondCatalogs.
	 */
	public List<SubCategorymarket> getSecondCatalogs() {
		return secondcatalogs;
	}

	public void setSecondCatalogs(List<SubCategorymarket> secondcatalogs) {
		this.secondcatalogs = secondcatalogs;
	}

	public String getFirstCatalogName() {
		return firstcatalogname;
	}

	public void setFirstCatalogName(String firstcatalogname) {
		this.firstcatalogname = firstcatalogname;
	}

	public String getFirstCatalogId() {
		return firstcatalogid;
	}

	public void setFirstCatalogId(String firstcatalogid) {
		this.firstcatalogid = firstcatalogid;
	}

}
