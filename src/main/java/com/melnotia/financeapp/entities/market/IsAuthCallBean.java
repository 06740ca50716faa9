/*
 * Carries the result of an authorization check: two int audit values, a result code, two contact
 * limits and three boolean display flags.
 */
package com.melnotia.financeapp.entities.market;

import java.io.Serializable;

public class IsAuthCallBean implements Serializable{

    private int secondaudit;
    private int firstauditvalue;
    /**
     * result and the two limits start at -1, outside the 0–4 result codes, so -1 means the field
     * was never filled. The audit ints start at 0 instead.
     */
    private int result=-1;//0动态认证成功，1未填写信息，2用户重复验证，3无法取到当前日期产品版本和剩余次数 ,4该角色的认证不存在
    private int usercontactlimit=-1;
    private int businesscontactlimit=-1;
    /**
     * Unset booleans read as false, so a reply without tipflag behaves like an explicit false.
     */
    private boolean tipflag;//发布商圈动态显示或者隐藏   保持:true
    private boolean businesslicenceflag;//查看名流资料需要再次上传名片，执照
    private boolean contactshow;//是否显示联系电话控件

    public int getSecondaudit() {
        return secondaudit;
    }

    public void setSecondaudit(int secondaudit) {
        this.secondaudit = secondaudit;
    }

    public int getFirstauditvalue() {
        return firstauditvalue;
    }

    public void setFirstauditvalue(int firstauditvalue) {
        this.firstauditvalue = firstauditvalue;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getUsercontactlimit() {
        return usercontactlimit;
    }

    public void setUsercontactlimit(int usercontactlimit) {
        this.usercontactlimit = usercontactlimit;
    }

    public int getBusinesscontactlimit() {
        return businesscontactlimit;
    }

    public void setBusinesscontactlimit(int businesscontactlimit) {
        this.businesscontactlimit = businesscontactlimit;
    }

    /**
     * Boolean getters use the is prefix, unlike the get accessors of the int fields.
     */
    public boolean isTipflag() {
        return tipflag;
    }

    public void setTipflag(boolean tipflag) {
        this.tipflag = tipflag;
    }

    public boolean isBusinesslicenceflag() {
        return businesslicenceflag;
    }

    public void setBusinesslicenceflag(boolean businesslicenceflag) {
        this.businesslicenceflag = businesslicenceflag;
    }

    public boolean isContactshow() {
        return contactshow;
    }

    public void setContactshow(boolean contactshow) {
        this.contactshow = contactshow;
    }
}
