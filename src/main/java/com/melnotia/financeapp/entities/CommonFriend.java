package com.melnotia.financeapp.entities;

import java.io.Serializable;

/**
 * A user found by the friend / industry search. isattention is "true" or "false"; visible is
 * kept by the list for the row's follow button.
 */
public class CommonFriend implements Serializable {

    private String id;
    private String realname;
    private String company;
    private String position;
    private String area;
    private String headimg;
    private String isattention;
    private String userstatus;
    private boolean businessstatus;
    private String friendtype;
    private boolean visible;

    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public String getArea() {
        return area;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getIsattention() {
        return isattention;
    }

    public void setIsattention(String isattention) {
        this.isattention = isattention;
    }

    public String getUserstatus() {
        return userstatus;
    }

    public boolean isBusinessstatus() {
        return businessstatus;
    }

    public String getFriendtype() {
        return friendtype;
    }

    public void setFriendtype(String friendtype) {
        this.friendtype = friendtype;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
