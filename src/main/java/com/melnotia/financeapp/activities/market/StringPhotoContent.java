package com.melnotia.financeapp.activities.market;

import java.io.Serializable;

/**
 * A photo to show full screen: its url (pholist), the name of its owner (phoname) and its
 * description (phodesc).
 */
public class StringPhotoContent implements Serializable {

    private String pholist;
    private String phoname;
    private String phodesc;

    public String getPholist() {
        return pholist;
    }

    public void setPholist(String pholist) {
        this.pholist = pholist;
    }

    public String getPhoname() {
        return phoname;
    }

    public void setPhoname(String phoname) {
        this.phoname = phoname;
    }

    public String getPhodesc() {
        return phodesc;
    }

    public void setPhodesc(String phodesc) {
        this.phodesc = phodesc;
    }
}
