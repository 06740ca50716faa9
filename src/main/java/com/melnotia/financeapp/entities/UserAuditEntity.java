/*
 * Holds a user's identity-audit record. It has the audit state codes as string constants and
 * settable fields for the photo, reason, code and industry. It also holds the wrapped call reply
 * (code, data, status, card, city and message fields), which has getters only. data is itself a
 * UserAuditEntity, so a reply is read as outer.getCode() for the result and
 * outer.getData().getStatus() for the record.
 */
package com.melnotia.financeapp.entities;

public class UserAuditEntity {

    /**
     * The state codes are strings, so compare state with equals against these constants, not with
     * ==. The int status of the wrapped record is a separate field.
     */
    public static final String STATE_AUDITING = "1";
    public static final String STATE_AUDITED = "2";
    public static final String STATE_REFUSE = "3";
    public static final String STATE_UNCONFIRM = "4";//未提交（回到第一环节）
    public static final String STATE_NON_CHECKED = "0";

    private String photourl;
    private String reason;
    private String potname;
    private String industrycode;

    private String state;

    /**
     * The identity calls wrap the record: code is the call's result code and data the record,
     * which the screen reads as status (0/1/2), card_image, industry_code, city, message and
     * deny_msg.
     */
    private String code;
    /**
     * These fields have no setters, so outside this class they can only be filled by reflection.
     * Until then they stay null, and status stays 0.
     */
    private UserAuditEntity data;
    private int status;
    private String card_image;
    private String industry_code;
    private String city;
    private String message;
    private String deny_msg;


    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getPotname() {
        return potname;
    }

    public void setPotname(String potname) {
        this.potname = potname;
    }

    public String getIndustrycode() {
        return industrycode;
    }

    public void setIndustrycode(String industrycode) {
        this.industrycode = industrycode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCode() {
        return code;
    }

    public UserAuditEntity getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getCard_image() {
        return card_image;
    }

    public String getIndustry_code() {
        return industry_code;
    }

    public String getCity() {
        return city;
    }

    public String getMessage() {
        return message;
    }

    public String getDeny_msg() {
        return deny_msg;
    }
}
