package com.melnotia.financeapp.activities.moments;

import java.io.Serializable;

/**
 * The need a "pc" post was made from; it is handed to the need details screen.
 */
public class NeedModel implements Serializable {
    private String title;
    private String detail;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
