package com.melnotia.financeapp.entities;

/**
 * A user card the current user collected.
 */
public class MyCollect {

    private String userid;
    private String name;
    private String head_img;
    private String companyname;
    private String titles;
    private String collectTime;

    public String getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getTitles() {
        return titles;
    }

    public String getCollectTime() {
        return collectTime;
    }
}
