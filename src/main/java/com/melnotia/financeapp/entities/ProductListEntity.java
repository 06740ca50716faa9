package com.melnotia.financeapp.entities;

import java.io.Serializable;

/**
 * One financial product of the product list. ishot is "1" for hot products; iscollected tells
 * whether the current user collected it.
 */
public class ProductListEntity implements Serializable {

    private String pid;
    private String name;
    private String character1;
    private String character2;
    private String character3;
    private String character4;
    private String crate;
    private String ishot;
    private String iscollected;
    private String state;
    private String type;
    private String time;

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getCharacter1() {
        return character1;
    }

    public String getCharacter2() {
        return character2;
    }

    public String getCharacter3() {
        return character3;
    }

    public String getCharacter4() {
        return character4;
    }

    public String getCrate() {
        return crate;
    }

    public String getIshot() {
        return ishot;
    }

    public String getIscollected() {
        return iscollected;
    }

    public void setIscollected(String iscollected) {
        this.iscollected = iscollected;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }
}
