package com.melnotia.financeapp.entities;

import java.io.Serializable;

/**
 * Element of MarketDetailResponse.praiselist. It must stay Serializable, because serializing that
 * response writes each element.
 */
public class PraiseUserHeads implements Serializable {
    private String pnickname;
    private String ppotname;
    private String puserid;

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
}
