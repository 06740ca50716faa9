package com.melnotia.financeapp.entities.market;

import java.io.Serializable;

/**
 * One business in the market lists (all, mine, search, collected). isCollected and isPraised are
 * kept on the client after the user collects or praises it.
 */
public class BusinessEntity implements Serializable {

    private String businessid;
    private String type;
    private String title;
    private String area;
    private String businessshow;
    private String createtime;
    private String createby;
    private String investamount;
    private String browsenum;
    private String modifytime;
    private String isrefresh;
    private String isCollected;
    private boolean isPraised;

    public String getBusinessid() {
        return businessid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBusinessshow() {
        return businessshow;
    }

    public void setBusinessshow(String businessshow) {
        this.businessshow = businessshow;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreateby() {
        return createby;
    }

    public String getInvestamount() {
        return investamount;
    }

    public void setInvestamount(String investamount) {
        this.investamount = investamount;
    }

    public String getBrowsenum() {
        return browsenum;
    }

    public String getModifytime() {
        return modifytime;
    }

    public void setModifytime(String modifytime) {
        this.modifytime = modifytime;
    }

    public String getIsrefresh() {
        return isrefresh;
    }

    public void setIsrefresh(String isrefresh) {
        this.isrefresh = isrefresh;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    public void setIsPraised(boolean isPraised) {
        this.isPraised = isPraised;
    }
}
