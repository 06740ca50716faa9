package com.melnotia.financeapp.entities;

/**
 * A product category: tname is shown, tcode selects the products, timg is its icon.
 */
public class ProductTitleEntity {

    private String tname;
    private String tcode;
    private String timg;

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getTcode() {
        return tcode;
    }

    public String getTimg() {
        return timg;
    }
}
