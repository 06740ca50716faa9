/*
 * Holds two String values, once and twice. Each is null until its setter runs, and no numeric
 * conversion or validation happens here.
 */
package com.melnotia.financeapp.entities;

import java.io.Serializable;

/**
 *
 * 用于与服务器数据交换
 * 获取朋友的数量
 */
public class FriendNumResponse implements Serializable {

    private String once;
    private String twice;

    public String getOnce() {
        return once;
    }

    public void setOnce(String once) {
        this.once = once;
    }

    public String getTwice() {
        return twice;
    }

    public void setTwice(String twice) {
        this.twice = twice;
    }
}
