/*
 * Describes one recommended business entry: title, amount, method, timing, type, share and exit
 * figures, detail text, id, industry and business type, all as strings. It carries the same
 * quantities as GQRZBean but with all-lowercase names, such as investamount for investAmount, so
 * field names do not match between the two classes.
 */
package com.melnotia.financeapp.entities.market;

import java.io.Serializable;

public class RecommendEntity implements Serializable {
    private String title;
    private String investamount;
    private String clarifyingway;
    private String fundusetime;
    private String type;//## 0 融资, 1 投资, 2 共享
    private String totalsharerate;
    private String shortestquityears;
    private String detail;
    /**
     * Identifies the entry. Every field here starts null, unlike GQRZBean, whose fields start
     * empty.
     */
    private String businessid;
    private String industry;
    private String businesstype;

    public String getBusinesstype() {
        return businesstype;
    }

    public void setBusinesstype(String businesstype) {
        this.businesstype = businesstype;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getBusinessid() {
        return businessid;
    }

    public void setBusinessid(String businessid) {
        this.businessid = businessid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Amount as text. Parse it before any arithmetic, since it may be null or non-numeric.
     */
    public String getInvestamount() {
        return investamount;
    }

    public void setInvestamount(String investamount) {
        this.investamount = investamount;
    }

    public String getClarifyingway() {
        return clarifyingway;
    }

    public void setClarifyingway(String clarifyingway) {
        this.clarifyingway = clarifyingway;
    }

    public String getFundusetime() {
        return fundusetime;
    }

    public void setFundusetime(String fundusetime) {
        this.fundusetime = fundusetime;
    }

    /**
     * Compare with equals against the string codes noted at the field. Returns null if the value
     * was never set.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTotalsharerate() {
        return totalsharerate;
    }

    public void setTotalsharerate(String totalsharerate) {
        this.totalsharerate = totalsharerate;
    }

    public String getShortestquityears() {
        return shortestquityears;
    }

    public void setShortestquityears(String shortestquityears) {
        this.shortestquityears = shortestquityears;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
