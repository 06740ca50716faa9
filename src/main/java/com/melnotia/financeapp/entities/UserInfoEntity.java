/*
 * Holds the user's profile on top of the token data inherited from UserToken. It covers name and
 * image, counts such as commissions, circles, attention and fans, login and binding flags,
 * company, audit and activation fields. It also holds the wrapped profile reply (code, data,
 * public_msg, topper_show_info), which has getters only. Several fields are reached through two or
 * more accessor names, so writing through one name changes what the others return. Counts and
 * flags are strings, except businessstatus (boolean) and topper_show_info (int).
 */
package com.melnotia.financeapp.entities;

import com.melnotia.financeapp.commons.UserToken;

import java.io.Serializable;

public class UserInfoEntity extends UserToken implements Serializable {

    /**
     * The state codes are strings, so compare them to state with equals, not ==.
     */
    public static final String STATE_CHECKED = "1";
    public static final String STATE_UNCHECKED = "0";

    public static final String CONSTANT_FULL = "1";
    /**
     * Starts null, so an equals test against STATE_CHECKED or STATE_UNCHECKED is false for a
     * profile that never received a state.
     */
    private String state;
    private String name;
    private String head_img;
    private String commissions; // 成交
    private String circles;
    private String attention;
    private String fans;// 粉丝
    private String phone;
    private String pwd;
    private String area;
    private String isbinding;
    private String isthirdlogin;
    private String bindresult;
    private String companyname;
    private String auditstate;//0为待审核，1为审核中，2为已审核，3为审核不通过,4:56手机号码没有兑换信息或者此功能未上线
    private String businesstotal;//发布的融资，投资，共享的数目之和
    private boolean businessstatus;//是否发布过融资，投资或共享,true则有发布过，false则没有发布过
    private String recommend;//系统推荐的商圈
    private String industrycode;//行业代码
    private String potname;//激活码
    private String photourl;//照片地址
    /**
     * Null until set, so an equals test against CONSTANT_FULL is false for a profile that never
     * received it.
     */
    private String isfull;//是否是一级认证
    private String titles;//圈子名称
    private String userstatus;
    /**
     * The identity screen reads the profile call wrapped: code is the call's result code, data the
     * profile with public_msg and topper_show_info (0 or 1, whether to show the top tip).
     */
    private String code;
    /**
     * data nests another UserInfoEntity, so the reply's profile fields are read as
     * getData().getName() and so on, while the outer object carries code. These four fields have
     * no setters and can only be filled by reflection.
     */
    private UserInfoEntity data;
    private String public_msg;
    private int topper_show_info;

    public String getUserstatus() {
        return userstatus;
    }

    public void setUserstatus(String userstatus) {
        this.userstatus = userstatus;
    }

    /**
     * Returns a primitive boolean, so an unset value reads as false, the same as an explicit
     * false.
     */
    public boolean getBusinessstatus() {
        return businessstatus;
    }

    public void setBusinessstatus(boolean businessstatus) {
        this.businessstatus = businessstatus;
    }




    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getPotname() {
        return potname;
    }

    public void setPotname(String potname) {
        this.potname = potname;
    }



    public String getBusinesstotal() {
        return businesstotal;
    }

    public void setBusinesstotal(String businesstotal) {
        this.businesstotal = businesstotal;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getIndustrycode() {
        return industrycode;
    }

    public void setIndustrycode(String industrycode) {
        this.industrycode = industrycode;
    }

    public String getAuditstate() {
        return auditstate;
    }

    public void setAuditstate(String auditstate) {
        this.auditstate = auditstate;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Declared here rather than with the other fields. getPositional returns the same value.
     */
    private String position;

    public void setPosition(String position){
        this.position=position;
    }
    public String getPosition(){
        return position;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setIsthirdlogin(String isthirdlogin) {
        this.isthirdlogin = isthirdlogin;
    }

    public void setIsbinding(String isbinding) {
        this.isbinding = isbinding;
    }

    public String getIsthirdlogin() {
        return isthirdlogin;
    }

    public String getIsbinding() {
        return isbinding;
    }

    public String getBindresult() {
        return bindresult;
    }

    public void setBindresult(String bindresult) {
        this.bindresult = bindresult;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    /**
     * Writes the same field as setIsthirdlogin, so either spelling may be used.
     */
    public void setIsThirdLogin(String loginIdentify) {
        this.isthirdlogin = loginIdentify;
    }

    public String getCompanyname() {
        return companyname;
    }

    /**
     * Reads the same field as getIsthirdlogin.
     */
    public String getIsThirdLogin() {
        return isthirdlogin;
    }

    public String getIsfull() {
        return isfull;
    }

    public void setIsfull(String isfull) {
        this.isfull = isfull;
    }


    /**
     * Declaring the two-argument constructor removes Java's default one. This explicit no-argument
     * constructor is what lets callers and reflective builders still create an empty profile.
     */
    public UserInfoEntity() {
    }

    /**
     * Same field as getCompanyname. setCompanyName and setCompanyname both write it too.
     */
    public String getCompanyName() {
        return companyname;
    }

    public String getTitles() {
        return titles;
    }

    public void setCompanyName(String companyName) {
        this.companyname = companyName;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    /**
     * Passes ticket first and memberId second to UserToken, the reverse of this constructor's own
     * parameter order, so callers give memberId first here.
     */
    public UserInfoEntity(String memberId, String ticket) {
        super(ticket, memberId);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getCommissions() {
        return commissions;
    }

    public void setCommissions(String commissions) {
        this.commissions = commissions;
    }

    public String getCircles() {
        return circles;
    }

    public void setCircles(String circles) {
        this.circles = circles;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Same field as getHead_img.
     */
    public String getHeadImage() {
        return head_img;
    }

    /**
     * The user's name, which is also the nickname shown to others (same field as getName).
     */
    public String getUsername() {
        return name;
    }

    /**
     * Same field as getName.
     */
    public String getNickname() {
        return name;
    }

    /**
     * Same field as getPosition.
     */
    public String getPositional() {
        return position;
    }

    public String getCode() {
        return code;
    }

    public UserInfoEntity getData() {
        return data;
    }

    public String getPublic_msg() {
        return public_msg;
    }

    public int getTopper_show_info() {
        return topper_show_info;
    }
}
