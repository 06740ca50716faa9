package com.melnotia.financeapp.entities.market;

import com.easemob.chatui.domain.User;

import java.util.List;

/**
 * One page of a business list: businesslist holds the businesses, list the users of a people
 * search. position is where the tip (tipurl) goes in the list; cfdata is the paging cursor of the
 * first tab.
 */
public class Business {

    private List<BusinessEntity> businesslist;
    private List<User> list;
    private String total;
    private String position;
    private String tipurl;
    private String cfdata;

    public List<BusinessEntity> getBusinesslist() {
        return businesslist;
    }

    public List<User> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public String getPosition() {
        return position;
    }

    public String getTipurl() {
        return tipurl;
    }

    public String getCfdata() {
        return cfdata;
    }
}
