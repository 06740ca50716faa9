/*
 * Wraps a single pushflag String with a getter and setter, and is Serializable for Java
 * serialization.
 */
package com.melnotia.financeapp.entities;

import java.io.Serializable;

public class PushFlag implements Serializable {
    private String pushflag;

    public void setPushflag(String pushflag) {
        this.pushflag = pushflag;
    }

    public String getPushflag() {
        return pushflag;
    }
}
