package com.melnotia.financeapp.entities;

/**
 * What the share board shares: a post (rid, author in other) or a business (rid, businseType),
 * with the text, the title and the sharing user's uid.
 */
public class ShareCircleEntity {

    private String rid;
    private String uid;
    private String other;
    private String nickname;
    private String message;
    private String title;
    private String businseType;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBusinseType() {
        return businseType;
    }

    public void setBusinseType(String businseType) {
        this.businseType = businseType;
    }
}
