/*
 * Holds one order or product record as Strings, with String constants for the ptype field and two
 * payment constants. It is neither Serializable nor Parcelable and has no logic beyond its
 * accessors.
 */
package com.melnotia.financeapp.entities;

public class OrderProductEntity {

    /**
     * When comparing ptype, use equals against these constants. PTYPE_DZ's value is "dx", so a
     * literal built from the constant name would not match.
     */
    public static final String PTYPE_DZ = "dx";
    public static final String PTYPE_PZ = "pz";
    public static final String PTYPE_SB = "sb";
    public static final String PTYPE_SG = "sg";
    private String recordno;
    private String pname;
    private String ptype;
    private String crate;
    private String pstate;
    private String term;
    private String bline;
    private String sname;
    private String holding;
    private String sprice;
    /**
     * add and time are Strings like the rest; the class neither parses nor formats any of its
     * values.
     */
    private String add;
    private String time;

    /**
     * PAYMENTS_DUE and PAYMENTS_MADE are the Strings "0" and "1", so compare them with equals
     * rather than parsing to int.
     */
    public static final String PAYMENTS_DUE = "0";
    public static final String PAYMENTS_MADE = "1";

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getCrate() {
        return crate;
    }

    public void setCrate(String crate) {
        this.crate = crate;
    }

    public String getPstate() {
        return pstate;
    }

    public void setPstate(String pstate) {
        this.pstate = pstate;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getBline() {
        return bline;
    }

    public void setBline(String bline) {
        this.bline = bline;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }
    public String getRecordno() {
        return recordno;
    }

    public void setRecordno(String recordno) {
        this.recordno = recordno;
    }
    public String getHolding() {
        return holding;
    }

    public void setHolding(String holding) {
        this.holding = holding;
    }
    public String getSprice() {
        return sprice;
    }

    public void setSprice(String sprice) {
        this.sprice = sprice;
    }

    public String getAdd() {
        return add;
    }

    public void setAdd(String add) {
        this.add = add;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
