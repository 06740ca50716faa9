package com.melnotia.financeapp.entities.base;

/**
 * An operation's answer: status 0 on success, otherwise message says why.
 */
public class BaseResponse {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
