package com.melnotia.financeapp.commons;

import java.io.Serializable;

/**
 * 登录凭证: the user's id and the token the server issued at login. The JSON keys are "uid" and
 * "token".
 */
public class UserToken implements Serializable {

    private String uid;
    private String token;

    public UserToken() {
    }

    public UserToken(String token, String uid) {
        this.token = token;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
