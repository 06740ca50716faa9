/*
 * Holds an advertisement image's address in phototurl and a string flag. Compare flag with
 * SHOWADVERTISMENT using equals, since both are strings.
 */
package com.melnotia.financeapp.entities.market;

import java.io.Serializable;

public class AdverImagBean implements Serializable {

    private String flag;
    private String phototurl;
    public static final String SHOWADVERTISMENT = "1";

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPhototurl() {
        return phototurl;
    }

    public void setPhototurl(String phototurl) {
        this.phototurl = phototurl;
    }
}
