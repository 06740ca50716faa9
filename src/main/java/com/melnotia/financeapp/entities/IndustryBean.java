package com.melnotia.financeapp.entities;

import java.io.Serializable;

/**
 * An industry and how many of the user's contacts work in it.
 */
public class IndustryBean implements Serializable {

    private String industryname;
    private String industrynum;

    public String getIndustryname() {
        return industryname;
    }

    public String getIndustrynum() {
        return industrynum;
    }
}
