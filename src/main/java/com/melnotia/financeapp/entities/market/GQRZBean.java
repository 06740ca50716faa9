/*
 * Holds the form fields for posting an equity investment and a debt financing entry in one
 * serializable object. The first group covers the investment form and the second the financing
 * form. Every text field except bitmap starts as an empty string, so getters return "" rather than
 * null until a value is set. Amounts, rates and years are kept as strings, so any code doing
 * arithmetic on them must parse them and handle the empty default.
 */
package com.melnotia.financeapp.entities.market;

import java.io.Serializable;

public class GQRZBean implements Serializable {

    /**
     * 我要投资股权融资对象
     */
    private String anonymous="";//	是否匿名发布 否：0;是：1
    private String clarifyingWay="";//	投资方式 固定资产：0;无形资产：1;(现金+资产）七三开：2;(现金+股权）四六开：3;(现金+债权）六四开：4;甲乙商定：5
    private String contact="";//	联系方式
    private String detail="";//	详细描述
    private String fundUsetime="";//	资金到账时间
    private String highestRate="";//	资金最高占股比例
    private String industry="";//	行业
    /**
     * Total amount as text. Nothing here checks that it is numeric or non-negative.
     */
    private String investAmount="";//	资金总额
    private String title="";//	标题
    private String photo="";//	照片路径
    /**
     * The only field without an initializer, so getBitmap returns null until setBitmap is called.
     * It holds text, not an image object.
     */
    private String bitmap;//   bitmap

    /**
     * 我要融资债权融资对象
     */
    private String financingStage = "";//	融资阶段	<2年，2-5年，5-8年，跟多年
    private String businessType = "";//	业务类型	专用机械设备，通用机械，项目。。。。。。
    private String area = "";//	地区
    private String fundSource = "";//	资金来源	房地产开发贷款，个人住房抵押贷款(商业银行)，个人住房抵押贷款(住房公积金)，小微企业抵押贷款，固产抵押贷款，短期贸易融资，承兑汇票，留抵混合
    private String moneysideType = "";//	借款方式	存量借款(包括抵押登记，银行二抵，帮还贷)
    /**
     * Kept as text. With the empty default, a conversion such as Double.parseDouble would throw a
     * NumberFormatException on an unfilled form.
     */
    private String lowestPaybackRate = "";//	最低还款年化利率
    private String clarifyingRequire = "";//	甲方要求 否：0;是：1
    private String totalshareRate = "";//总共分享比例
    private String shortestquitYears = "";//最短退出年限
    /**
     * Starts as an empty string like the other fields, so a blank id and an unset one look the
     * same.
     */
    private String businessId = "";

    public String getBitmap() {
        return bitmap;
    }

    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Returns "0" or "1" as listed at the field, or "" when no choice was ever set.
     */
    public String getAnonymous() {
        return anonymous;
    }

    /**
     * Setters store the value exactly as passed. Setting null replaces the empty default, and a
     * later getter then returns null.
     */
    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    /**
     * Returns one of the codes listed at the field, or "" if none was picked. setClarifyingWay
     * accepts any string.
     */
    public String getClarifyingWay() {
        return clarifyingWay;
    }

    public void setClarifyingWay(String clarifyingWay) {
        this.clarifyingWay = clarifyingWay;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getFundUsetime() {
        return fundUsetime;
    }

    public void setFundUsetime(String fundUsetime) {
        this.fundUsetime = fundUsetime;
    }

    public String getHighestRate() {
        return highestRate;
    }

    public void setHighestRate(String highestRate) {
        this.highestRate = highestRate;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(String investAmount) {
        this.investAmount = investAmount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getFinancingStage() {
        return financingStage;
    }

    public void setFinancingStage(String financingStage) {
        this.financingStage = financingStage;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getClarifyingRequire() {
        return clarifyingRequire;
    }

    public void setClarifyingRequire(String clarifyingRequire) {
        this.clarifyingRequire = clarifyingRequire;
    }

    public String getLowestPaybackRate() {
        return lowestPaybackRate;
    }

    public void setLowestPaybackRate(String lowestPaybackRate) {
        this.lowestPaybackRate = lowestPaybackRate;
    }

    public String getFundSource() {
        return fundSource;
    }

    public void setFundSource(String fundSource) {
        this.fundSource = fundSource;
    }

    public String getMoneysideType() {
        return moneysideType;
    }

    public void setMoneysideType(String moneysideType) {
        this.moneysideType = moneysideType;
    }

    public String getTotalshareRate() {
        return totalshareRate;
    }

    public void setTotalshareRate(String totalshareRate) {
        this.totalshareRate = totalshareRate;
    }

    public String getShortestquitYears() {
        return shortestquitYears;
    }

    public void setShortestquitYears(String shortestquitYears) {
        this.shortestquitYears = shortestquitYears;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
