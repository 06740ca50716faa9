package com.melnotia.financeapp.entities;

import java.io.Serializable;

/**
 * What a shared post shows: its title, text and the path of its picture.
 */
public class ShareBean implements Serializable {

    private String TITLE;
    private String DETAIL;
    private String URL;

    public String getTITLE() {
        return TITLE;
    }

    public String getDETAIL() {
        return DETAIL;
    }

    public String getURL() {
        return URL;
    }
}
