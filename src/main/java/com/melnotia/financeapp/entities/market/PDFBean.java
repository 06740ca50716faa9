/*
 * Holds a document's path in bppath and its name in bpname, both plain strings that are null until
 * set.
 */
package com.melnotia.financeapp.entities.market;

import java.io.Serializable;

public class PDFBean implements Serializable {
    private String bppath;
    private String bpname;

    public String getBppath() {
        return bppath;
    }

    public void setBppath(String bppath) {
        this.bppath = bppath;
    }

    public String getBpname() {
        return bpname;
    }

    public void setBpname(String bpname) {
        this.bpname = bpname;
    }
}
