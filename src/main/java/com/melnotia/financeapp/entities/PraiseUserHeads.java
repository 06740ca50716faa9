/*
 * Holds one user who liked a post: nickname, avatar path, user id and a positional value. Gson
 * alternate names and alias setters let both naming schemes land in the same three fields. Each
 * getter returns one value whichever name filled it.
 */
package com.melnotia.financeapp.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Element of MarketDetailResponse.praiselist. It must stay Serializable, because serializing that
 * response writes each element.
 * The business screens name the same values cuid / userId (puserid), cnickname (pnickname) and
 * photourl (ppotname, the avatar path).
 */
public class PraiseUserHeads implements Serializable {
    @SerializedName(value = "pnickname", alternate = "cnickname")
    private String pnickname;
    @SerializedName(value = "ppotname", alternate = "photourl")
    private String ppotname;
    /**
     * Gson writes the key puserid and accepts cuid or userId on reading. If a payload carries more
     * than one of these keys, the value read last is kept.
     */
    @SerializedName(value = "puserid", alternate = {"cuid", "userId"})
    private String puserid;
    /**
     * positional has a setter but no getter, so outside serialization its value cannot be read
     * back through this class.
     */
    private String positional;

    public String getPnickname() {
        return pnickname;
    }

    public void setPnickname(String pnickname) {
        this.pnickname = pnickname;
    }

    public String getPpotname() {
        return ppotname;
    }

    public void setPpotname(String ppotname) {
        this.ppotname = ppotname;
    }

    public String getPuserid() {
        return puserid;
    }

    public void setPuserid(String puserid) {
        this.puserid = puserid;
    }

    public String getCuid() {
        return puserid;
    }

    public void setCuid(String cuid) {
        this.puserid = cuid;
    }

    public String getUserId() {
        return puserid;
    }

    public void setUserId(String userId) {
        this.puserid = userId;
    }

    public void setCnickname(String cnickname) {
        this.pnickname = cnickname;
    }

    public void setPhotourl(String photourl) {
        this.ppotname = photourl;
    }

    public void setPositional(String positional) {
        this.positional = positional;
    }
}
