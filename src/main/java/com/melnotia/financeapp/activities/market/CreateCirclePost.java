package com.melnotia.financeapp.activities.market;

/**
 * Answer of saving or deleting a business comment: result "0" when done, else errorcode. A saved
 * comment comes back with its id and time and, for a reply, the comment it answers (r* fields).
 */
public class CreateCirclePost {

    private String result;
    private String errorcode;
    private String commentid;
    private String createtime;
    private String ruid;
    private String rnickname;
    private String rdetail;
    private String rcreatedon;
    private String rophotourl;

    public String getResult() {
        return result;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public String getCommentid() {
        return commentid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getRuid() {
        return ruid;
    }

    public String getRnickname() {
        return rnickname;
    }

    public String getRdetail() {
        return rdetail;
    }

    public String getRcreatedon() {
        return rcreatedon;
    }

    public String getRophotourl() {
        return rophotourl;
    }
}
