package com.melnotia.financeapp.entities;

/**
 * A news label (tag) the user can follow. isCheck is 1 while the label is selected, 0 otherwise.
 */
public class Label {

    private String tagid;
    private String tagname;
    private int isCheck;

    public String getTagid() {
        return tagid;
    }

    public String getTagname() {
        return tagname;
    }

    public int getisCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
