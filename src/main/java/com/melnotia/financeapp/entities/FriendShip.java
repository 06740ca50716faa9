package com.melnotia.financeapp.entities;

import java.io.Serializable;

/**
 * A phone contact that can be invited.
 */
public class FriendShip implements Serializable {

    private String realname;
    private String phone;

    public String getRealname() {
        return realname;
    }

    public String getPhone() {
        return phone;
    }
}
