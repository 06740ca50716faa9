/*
 * Wraps a page of market entries: datalist and tiplist of MarketReaponse, a total and position as
 * Strings, tipurl text and a success flag.
 */
package com.melnotia.financeapp.entities;

import java.io.Serializable;
import java.util.List;

public class MarketTipResponse implements Serializable {
    private String position;
    private String total;
    /**
     * The getters hand back the stored lists, which are null, not empty, when never set.
     */
    private List<MarketReaponse> datalist;
    private List<MarketReaponse> tiplist;
	private String tipurl;//打赏文案;

	public List<MarketReaponse> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<MarketReaponse> datalist) {
		this.datalist = datalist;
	}

	public List<MarketReaponse> getTiplist() {
		return tiplist;
	}

	public void setTiplist(List<MarketReaponse> tiplist) {
		this.tiplist = tiplist;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getTipurl() {
		return tipurl;
	}

	public void setTipurl(String tipurl) {
		this.tipurl = tipurl;
	}

	/**
	 * Whether the call succeeded.
	 */
	private boolean success;

	/**
	 * getSuccess is the only accessor; with no setter, success stays false unless written straight
	 * to the field.
	 */
	public boolean getSuccess() {
		return success;
	}
}
