package com.melnotia.financeapp.entities;

/**
 * Answer to publishing or editing a business: whether it succeeded, and a message.
 */
public class BusinessResponseWrapper {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
