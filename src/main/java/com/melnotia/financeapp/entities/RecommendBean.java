package com.melnotia.financeapp.entities;

import java.io.Serializable;

/**
 * A recommended user. attention is "Y" when the current user follows them, "N" otherwise.
 */
public class RecommendBean implements Serializable {

    private String userid;
    private String realname;
    private String companyname;
    private String title;
    private String position;
    private String picname;
    private String attention;

    public String getUserid() {
        return userid;
    }

    public String getRealname() {
        return realname;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getTitle() {
        return title;
    }

    public String getPosition() {
        return position;
    }

    public String getPicname() {
        return picname;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }
}
