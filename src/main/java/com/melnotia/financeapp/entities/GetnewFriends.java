package com.melnotia.financeapp.entities;

import com.google.gson.annotations.SerializedName;

/**
 * A "new friend" suggestion of the moments page. flag tells why: "attention" (recomfri and
 * commoncount friends follow them), "top", "gradecity" or "vocationcity" (same area, vocation).
 */
public class GetnewFriends {

    private String uid;
    private String username;
    private String title;
    private String company;
    @SerializedName(value = "headimg", alternate = "headImg")
    private String headimg;
    private String flag;
    private String commoncount;
    private String recomfri;
    private String vocation;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getTitle() {
        return title;
    }

    public String getCompany() {
        return company;
    }

    public String getHeadimg() {
        return headimg;
    }

    /**
     * The same avatar as getHeadimg().
     */
    public String getHeadImg() {
        return headimg;
    }

    public String getFlag() {
        return flag;
    }

    public String getCommoncount() {
        return commoncount;
    }

    public String getRecomfri() {
        return recomfri;
    }

    public String getVocation() {
        return vocation;
    }
}
