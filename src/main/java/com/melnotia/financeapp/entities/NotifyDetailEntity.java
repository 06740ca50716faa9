package com.melnotia.financeapp.entities;

/**
 * One notice of the notice list. code (1001..1017) tells which screen it opens; oid, rid,
 * unionid and feedhtml identify what it is about.
 */
public class NotifyDetailEntity {

    private String title;
    private String content;
    private String time;
    private String code;
    private String oid;
    private String rid;
    private String unionid;
    private String feedhtml;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getCode() {
        return code;
    }

    public String getOid() {
        return oid;
    }

    public String getRid() {
        return rid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getFeedhtml() {
        return feedhtml;
    }
}
