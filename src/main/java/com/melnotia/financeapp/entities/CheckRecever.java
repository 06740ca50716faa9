/*
 * Wraps a single list of strings stored in the field data and exposed only through the push-flag
 * getter and setter; it is null until set.
 */
package com.melnotia.financeapp.entities;

import java.io.Serializable;
import java.util.List;

public class CheckRecever implements Serializable {
    private List<String> data;

    public void setPushFlag(List<String> data) {
        this.data = data;
    }

    public List<String> getPushFlag() {
        return data;
    }
}
