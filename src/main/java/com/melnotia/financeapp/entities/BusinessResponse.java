/*
 * Data holder for one business listing made of twenty String properties, each with a plain getter
 * and setter and no checks or conversion. Amounts, rates, years and flags are all kept as text, so
 * any numeric meaning must be parsed by the caller. The class is Serializable, so an instance can
 * be passed whole, for example inside an Intent extra or a Bundle.
 */
package com.melnotia.financeapp.entities;

import java.io.Serializable;

public class BusinessResponse implements Serializable {
	/**
	 * Every field starts as the empty string rather than null. An instance made with the default
	 * constructor therefore returns "" from each getter until a setter stores something else, and
	 * a setter given null does store null.
	 */
	private String businessId="";
    private String anonymous="";
    private String clarifyingWay="";
    private String contact="";
    private String detail="";
    private String fundUsetime="";
    /**
     * Rates are stored exactly as given; a value such as "8.5" or "8.5%" is kept verbatim and
     * never checked against the other rate fields.
     */
    private String highestRate="";
    private String industry="";
    private String investAmount="";
    private String title="";
    private String photo="";
    private String financingStage="";
    private String businessType="";
    private String area="";
    private String clarifyingRequire="";
    /**
     * Nothing here checks that this value is lower than or consistent with highestRate.
     */
    private String lowestPaybackRate="";
    private String fundSource="";
    private String moneysideType="";
    private String totalshareRate="";
    /**
     * Kept as text; "3" and "three" are both accepted unchanged.
     */
    private String shortestquitYears="";
    
	public String getBusinessId() {
		return businessId;
	}
	/**
	 * The setters overwrite without trimming or validating, so an empty string from the caller is
	 * indistinguishable from the initial default.
	 */
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
	public String getShortestquitYears() {
		return shortestquitYears;
	}
	public void setShortestquitYears(String shortestquitYears) {
		this.shortestquitYears = shortestquitYears;
	}
	public String getAnonymous() {
		return anonymous;
	}
	public void setAnonymous(String anonymous) {
		this.anonymous = anonymous;
	}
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
	/**
	 * Like every other field, the value is stored as text without any range check, so a share rate
	 * above 100 would be kept unchanged.
	 */
	public void setTotalshareRate(String totalshareRate) {
		this.totalshareRate = totalshareRate;
	}
   
}
