/*
 * Holds a list of hot search words plus a total value kept as a String.
 */
package com.melnotia.financeapp.entities;

import java.io.Serializable;
import java.util.List;

public class HotSearchWords implements Serializable {

    private List<String> hotwords;
    /**
     * The field is public, so callers can assign it directly and skip setTotal.
     */
    public String total;

    public List<String> getHotwords() {
        return hotwords;
    }

    public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setHotwords(List<String> hotwords) {
        this.hotwords = hotwords;
    }
}
