package com.melnotia.financeapp.entities.base;

/**
 * Holds the name of one common friend as a single string.
 */
public class CommonFriendBean {
    private  String commonfriendname;

    public String getCommonfriendname() {
        return commonfriendname;
    }

    public void setCommonfriendname(String commonfriendname) {
        this.commonfriendname = commonfriendname;
    }
}
