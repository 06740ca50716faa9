package com.melnotia.financeapp.entities;

/**
 * A user in my attention (following) or fans list, also the answer of a follow / unfollow call:
 * state and relation hold the relation after it ("0" none, "1" I follow, "2" mutual).
 */
public class AttentionFriendEntity {

    private String uid;
    private String nickname;
    private String head_img;
    private String company;
    private String position;
    private String state;
    private String status;
    private String userStatus;
    private String time;
    private String relation;
    private String result;
    private String resultdesc;
    private int resultCode;
    private String resultMsg;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getTime() {
        return time;
    }

    public String getRelation() {
        return relation;
    }

    public String getResult() {
        return result;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    /**
     * The same user (uid) is one entry, so the lists skip a user they already show.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AttentionFriendEntity that = (AttentionFriendEntity) o;
        return uid != null ? uid.equals(that.uid) : that.uid == null;
    }

    @Override
    public int hashCode() {
        return uid != null ? uid.hashCode() : 0;
    }
}
