package com.melnotia.financeapp.entities;

/**
 * Answer of saving, editing, deleting or refreshing a business and of asking for its contact.
 * Depending on the call, result holds "1" / the new business id / a refusal code, or code and msg
 * tell the outcome.
 */
public class CommitCampagin {

    private String code;
    private String msg;
    private String result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }
}
