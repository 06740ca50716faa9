package com.melnotia.financeapp.entities;

import java.io.Serializable;

/**
 * One comment under a post or a business. The c* fields describe the commenter and the comment,
 * the r* fields the user and comment it replies to (empty when it replies to nobody).
 */
public class CircleComments implements Serializable {

    private String cid;
    private String rid;
    private String cuid;
    private String cuserid;
    private String cnickname;
    private String cdetail;
    private String ccreatedon;
    private String cophotourl;
    private String ruid;
    private String rnickname;
    private String rdetail;
    private String rcreatedon;
    private String rophotourl;
    private String replyid;
    private String replyuserid;
    private String commentid;
    private String creatuser;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getCuserid() {
        return cuserid;
    }

    public String getCnickname() {
        return cnickname;
    }

    public void setCnickname(String cnickname) {
        this.cnickname = cnickname;
    }

    public String getCdetail() {
        return cdetail;
    }

    public void setCdetail(String cdetail) {
        this.cdetail = cdetail;
    }

    public void setCcreatedon(String ccreatedon) {
        this.ccreatedon = ccreatedon;
    }

    public void setCophotourl(String cophotourl) {
        this.cophotourl = cophotourl;
    }

    public void setRuid(String ruid) {
        this.ruid = ruid;
    }

    public String getRnickname() {
        return rnickname;
    }

    public void setRnickname(String rnickname) {
        this.rnickname = rnickname;
    }

    public void setRdetail(String rdetail) {
        this.rdetail = rdetail;
    }

    public void setRcreatedon(String rcreatedon) {
        this.rcreatedon = rcreatedon;
    }

    public void setRophotourl(String rophotourl) {
        this.rophotourl = rophotourl;
    }

    public String getReplyid() {
        return replyid;
    }

    public String getReplyuserid() {
        return replyuserid;
    }

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getCreatuser() {
        return creatuser;
    }
}
