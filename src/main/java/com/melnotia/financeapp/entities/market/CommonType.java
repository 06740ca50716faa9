package com.melnotia.financeapp.entities.market;

import java.io.Serializable;

/**
 * One value of a filter group: code is sent to the server, value is shown.
 */
public class CommonType implements Serializable {

    private String code = "";
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
