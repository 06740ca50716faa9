/*
 * Groups business items for one area under four lists (bondfinancing, equityfinancing, moneyside
 * and trademixed), together with the area's name.
 */
package com.melnotia.financeapp.entities.market;

import java.io.Serializable;
import java.util.List;

public class MarketSubLabel implements Serializable {
    private  String areaname;
    /**
     * The lists have no initial value, so each getter returns null until set. Check for null
     * before iterating; an empty list and an absent one are different states.
     */
    private List<BusinessItem> bondfinancing;
    private List<BusinessItem> equityfinancing;
    private List<BusinessItem> moneyside;
    private List<BusinessItem> trademixed;
    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<BusinessItem> getBondfinancing() {
        return bondfinancing;
    }

    public void setBondfinancing(List<BusinessItem> bondfinancing) {
        this.bondfinancing = bondfinancing;
    }

    public List<BusinessItem> getEquityfinancing() {
        return equityfinancing;
    }

    public void setEquityfinancing(List<BusinessItem> equityfinancing) {
        this.equityfinancing = equityfinancing;
    }

    public List<BusinessItem> getMoneyside() {
        return moneyside;
    }

    public void setMoneyside(List<BusinessItem> moneyside) {
        this.moneyside = moneyside;
    }

    public List<BusinessItem> getTrademixed() {
        return trademixed;
    }

    public void setTrademixed(List<BusinessItem> trademixed) {
        this.trademixed = trademixed;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }
}
