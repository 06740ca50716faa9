package com.melnotia.financeapp.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.melnotia.financeapp.activities.moments.NeedModel;

import java.io.Serializable;
import java.util.List;

/**
 * One post of the moments (circle) feed. It travels in Bundles both as Serializable and as
 * Parcelable; the parcel form carries the serialized object, so every nested type stays
 * Serializable.
 */
public class CircleMassage implements Serializable, Parcelable {

    private String rid;
    private String userid;
    private String nickname;
    private String potname;
    private String title;
    private String company;
    private String detail;
    private String publishdate;
    private String currcity;
    private String type;
    private String attachtype;
    private List<String> attach;
    private LinkAttachEntity link;
    private Dynamic dynamic;
    private String praisenum;
    private String ispraise;
    private String cmmtnum;
    private List<CircleComments> comments;
    private List<CircleComments> cmmtarr;
    private List<PraiseUserHeads> praiarr;
    private List<ImageBean> pholist;
    private ShareBean share;
    private String sharenum;
    private String sharetitle;
    private String isattention;
    private String iscollection;
    private String oid;
    private String friendship;
    private String userstatus;
    private boolean businessstatus;
    private String businessid;
    private String feedhtml;
    private String pcurl;
    private String grouppostid;
    private String groupposttitle;
    private String grouppostUrl;
    private String oappid;
    private String thumbnail;
    private String displayposition;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPotname() {
        return potname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public String getCurrcity() {
        return currcity;
    }

    public String getType() {
        return type;
    }

    public String getAttachtype() {
        return attachtype;
    }

    public List<String> getAttach() {
        return attach;
    }

    public LinkAttachEntity getLink() {
        return link;
    }

    public Dynamic getDynamic() {
        return dynamic;
    }

    public String getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(String praisenum) {
        this.praisenum = praisenum;
    }

    public String getIspraise() {
        return ispraise;
    }

    public void setIspraise(String ispraise) {
        this.ispraise = ispraise;
    }

    public String getCmmtnum() {
        return cmmtnum;
    }

    public void setCmmtnum(String cmmtnum) {
        this.cmmtnum = cmmtnum;
    }

    public List<CircleComments> getComments() {
        return comments;
    }

    public void setComments(List<CircleComments> comments) {
        this.comments = comments;
    }

    public List<CircleComments> getCmmtarr() {
        return cmmtarr;
    }

    public List<PraiseUserHeads> getPraiarr() {
        return praiarr;
    }

    public List<ImageBean> getPholist() {
        return pholist;
    }

    public ShareBean getShare() {
        return share;
    }

    public String getSharenum() {
        return sharenum;
    }

    public void setSharenum(String sharenum) {
        this.sharenum = sharenum;
    }

    public String getSharetitle() {
        return sharetitle;
    }

    public String getIsattention() {
        return isattention;
    }

    public void setIsattention(String isattention) {
        this.isattention = isattention;
    }

    public String getIscollection() {
        return iscollection;
    }

    public String getOid() {
        return oid;
    }

    public String getFriendship() {
        return friendship;
    }

    public String getUserstatus() {
        return userstatus;
    }

    public boolean getBusinessstatus() {
        return businessstatus;
    }

    public String getBusinessid() {
        return businessid;
    }

    public String getFeedhtml() {
        return feedhtml;
    }

    public String getPcurl() {
        return pcurl;
    }

    public String getGrouppostid() {
        return grouppostid;
    }

    public String getGroupposttitle() {
        return groupposttitle;
    }

    public String getGrouppostUrl() {
        return grouppostUrl;
    }

    public String getOappid() {
        return oappid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getdisplayposition() {
        return displayposition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<CircleMassage> CREATOR = new Creator<CircleMassage>() {
        @Override
        public CircleMassage createFromParcel(Parcel source) {
            return (CircleMassage) source.readSerializable();
        }

        @Override
        public CircleMassage[] newArray(int size) {
            return new CircleMassage[size];
        }
    };

    /**
     * Where a "pc" post was made, and the need it was made from.
     */
    public static class Dynamic implements Serializable {
        private double longitude;
        private double latitude;
        private NeedModel parseIntent;

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public NeedModel getParseIntent() {
            return parseIntent;
        }
    }
}
