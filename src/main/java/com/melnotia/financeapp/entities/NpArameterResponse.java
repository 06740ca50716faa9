package com.melnotia.financeapp.entities;

/**
 * An operation's answer: result, plus the user it concerns (uid, name) and a param.
 */
public class NpArameterResponse {

    private String result;
    private String name;
    private String uid;
    private String param;

    public String getResult() {
        return result;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public String getParam() {
        return param;
    }
}
