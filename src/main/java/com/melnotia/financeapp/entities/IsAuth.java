package com.melnotia.financeapp.entities;

/**
 * Answer of the "is the current user authenticated" call. Screens read it in different ways:
 * the boolean isAuth, the "Y"/"N" text isauth, status, result with message, or resultCode.
 */
public class IsAuth {

    private boolean isAuth;
    private String isauth;
    private String status;
    private String result;
    private String message;
    private boolean businessstatus;
    private boolean allowCreate;
    private int resultCode;

    public boolean getIsAuth() {
        return isAuth;
    }

    public boolean isAuth() {
        return isAuth;
    }

    public String getIsauth() {
        return isauth;
    }

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public boolean getBusinessstatus() {
        return businessstatus;
    }

    public boolean getAllowCreate() {
        return allowCreate;
    }

    public int getResultCode() {
        return resultCode;
    }
}
