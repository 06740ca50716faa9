package com.melnotia.financeapp.entities.base;

/**
 * An operation's answer that only tells whether it succeeded.
 */
public class ResponseOperatorResultWrapper {

    private boolean success;

    public boolean getSuccess() {
        return success;
    }
}
