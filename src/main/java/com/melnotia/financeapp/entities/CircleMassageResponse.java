package com.melnotia.financeapp.entities;

import java.util.List;

/**
 * A user's page: the user's details and relation to the viewer, and a page of the user's moments
 * (list, data or redcarr, depending on the endpoint).
 */
public class CircleMassageResponse {

    private int resultCode;
    private String resultMsg;
    private String result;
    private String resultdesc;
    private List<CircleMassage> list;
    private List<CircleMassage> data;
    private List<CircleMassage> redcarr;
    private String rela;
    private String potname;
    private String nickname;
    private String title;
    private String company;
    private String userstatus;
    private boolean businessstatus;
    private String businesstotal;
    private String num;
    private String friends;
    private String commonFriends;
    private String friendShip;
    private String iscollected;
    private Reqner reqner;
    private Requser requser;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getResult() {
        return result;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public List<CircleMassage> getList() {
        return list;
    }

    public List<CircleMassage> getData() {
        return data;
    }

    public List<CircleMassage> getRedcarr() {
        return redcarr;
    }

    public String getRela() {
        return rela;
    }

    public String getPotname() {
        return potname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }

    public String getCompany() {
        return company;
    }

    public String getUserstatus() {
        return userstatus;
    }

    public boolean getBusinessstatus() {
        return businessstatus;
    }

    public String getBusinesstotal() {
        return businesstotal;
    }

    public String getNum() {
        return num;
    }

    public String getFriends() {
        return friends;
    }

    public String getCommonFriends() {
        return commonFriends;
    }

    public String getFriendShip() {
        return friendShip;
    }

    public String getIscollected() {
        return iscollected;
    }

    public Reqner getReqner() {
        return reqner;
    }

    public Requser getRequser() {
        return requser;
    }

    /**
     * The page's avatar.
     */
    public static class Reqner {
        private String userphoto;

        public String getUserphoto() {
            return userphoto;
        }
    }

    /**
     * The page owner's details and relation to the viewer.
     */
    public static class Requser {
        private String userposition;
        private String userbusiness;
        private String redcnm;
        private String userfri;
        private String relation;

        public String getUserposition() {
            return userposition;
        }

        public String getUserbusiness() {
            return userbusiness;
        }

        public String getRedcnm() {
            return redcnm;
        }

        public String getUserfri() {
            return userfri;
        }

        public String getRelation() {
            return relation;
        }
    }
}
