/*
 * Carries one serializable string, createflag, whose accessors are spelled getCreateFlag and
 * setCreateFlag.
 */
package com.melnotia.financeapp.entities;

import java.io.Serializable;

public class UserCampaignState implements Serializable {

    private String createflag;

    public String getCreateFlag() {
        return createflag;
    }

    public void setCreateFlag(String createFlag) {
        this.createflag = createFlag;
    }
}
