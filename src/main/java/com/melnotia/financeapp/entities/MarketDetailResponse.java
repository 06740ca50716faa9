/*
 * Carries the full detail of one market post for the detail screens: catalog placement, author
 * profile, price and contact text, counters, flags for the viewing user, liker and comment lists,
 * BP files and business fields. It is a plain data holder with no logic. Every scalar is a String,
 * including counts, ids and yes/no flags, so parsing and comparison happen in the caller. Two
 * groups of fields describe overlapping data under different names, and nothing here keeps them in
 * step.
 */
package com.melnotia.financeapp.entities;

import com.melnotia.financeapp.entities.market.PDFBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, lists included. So each element type held
 * in praiselist, commentlist, user_like, user_comment, photolist, bppathlist and bpnamelist must
 * also be Serializable, or writing the object throws NotSerializableException.
 */
public class MarketDetailResponse implements Serializable {
        /**
         * Ids such as marketid and catalog are Strings, so compare them with equals, not ==,
         * because == tests identity and can be false for equal text.
         */
        private String marketid; //市场id
        private String marketname; //市场名称
        private String catalog; //栏目id
        /**
         * firstcatalog and secondcatalog are kept apart from firstcatalogid and secondcatalogid.
         * The class never derives one from the other, so a caller that changes the catalog must
         * set both.
         */
        private String firstcatalog; //一级目录
        private String secondcatalog; //二级目录
        private String middlecontent;
        private String url;
        private String detail;
        /**
         * createby and the later createdBy differ only in letter case, yet they are two separate
         * fields with their own getters, getCreateby and getCreatedBy. Reading the wrong one
         * returns null when only the other was filled.
         */
        private String createby;
        private String createtime;
        private String realname;
        private String company;
        private String position;
        private String status;
        private String headimageurl;
        /**
         * price stays a String; nothing here parses or formats it, so number handling and the null
         * check belong to the caller.
         */
        private String price;
        private String contactinfo;
        /**
         * The three counters are Strings. A screen that bumps a count after a like, share or
         * comment must parse it first, and Integer.parseInt throws NumberFormatException on null
         * or non-numeric text. Guard before parsing and write the result back with String.valueOf.
         */
        private String sharenum;
        private String praisenum;
        private String commentnum;
        /**
         * ispraise and the later praisestatus are independent fields, each with its own setter.
         * Changing one leaves the other as it was, so code that reads one and writes the other
         * sees them drift apart.
         */
        private String ispraise;
        private String modifytime;
        /**
         * loginuserstate and isdeleted are String flags; test them with equals against String
         * literals, since == compares references.
         */
        private String loginuserstate;
        private String isdeleted;
        /**
         * praiselist and user_like share the element type PraiseUserHeads, whose Gson alternate
         * names let one class read liker entries under either naming. The two lists themselves are
         * separate references.
         */
        private List<PraiseUserHeads> praiselist;
        /**
         * Each list getter returns the stored list itself, so a caller that adds or removes items
         * changes this object. A list that was never filled comes back as null rather than empty.
         */
        private List<CircleComments> commentlist;
        /**
         * The catalog ids are Strings here, while MarketSearchConditionState stores its first and
         * second catalog ids as int. Moving a value between them needs Integer.parseInt one way
         * and String.valueOf the other.
         */
        private String firstcatalogid; //一级目录 id;
        private String secondcatalogid;//二级目录 id;
        private String moneysidetype;//期望金额支持说明 id;
        private String mode;//期望的方式 id;
        private String investamount;//拟投资金额;
        private String iscollected;//是否收藏:否;
        /**
         * bppathlist and bpnamelist are separate lists of PDFBean, and nothing here keeps their
         * sizes equal. Code that pairs element i of one with element i of the other must check
         * both lengths first.
         */
        private List<PDFBean> bppathlist;//BP文件列表;
        private List<PDFBean> bpnamelist;//BP文件名称列表;
        private String businessid;//项目id;
        private String businesstitle;//项目证明;
        private String businessshow;//项目展示;
        private String anonymous;

        /**
         * The business detail screens read the fields below under their own names; the server
         * sends them next to the ones above.
         */
        private List<PraiseUserHeads> user_like;
        /**
         * From user_comment onward, most fields have getters only and nothing in this class
         * assigns them. They stay null unless something writes the fields directly, as a
         * field-based deserializer does. praisestatus and hasZanNum are the exceptions, with
         * setters.
         */
        private List<CircleComments> user_comment;
        private List<ImageBean> photolist;
        private String id;
        private String createdBy;
        private String nickname;
        private String postitle;
        private String content;
        private String description;
        private String photo;
        /**
         * like and likenum are separate from praisenum and ispraise above; updating one set leaves
         * the other unchanged.
         */
        private String like;
        private String likenum;
        private String momentnum;
        private String praisestatus;
        private String hasZanNum;
        private String havesharewx;
        private String commonnum;
        private String marketmanb;
        private String markettitle;
        private String businessresponse;
        /**
         * contacts here, contact further down and contactinfo above are three separate fields with
         * separate accessors, and none falls back to another when empty.
         */
        private String contacts;
        private String cnickName;
        private String postionaltitles;
        private String positionalcompany;
        private String flag;
        private String message;



        /**
         * getTitle and getType read fields declared just below them; Java resolves fields anywhere
         * in the class body, so this order compiles and behaves as usual.
         */
        public String getTitle() {
                return title;
        }
        public void setTitle(String title) {
                this.title = title;
        }
        public String getType() {
                return type;
        }
        public void setType(String type) {
                this.type = type;
        }
        private String title;//标题：求融资
        private String type;//发布类型 ：market
        /**
         * modifynum is a String count like the other counters and is never incremented here; the
         * caller sets it.
         */
        private String modifynum;//修改次数;
        private String companydetail;//公司明细;
        private String contact;//联系方式;

        public String getCompanydetail() {
                return companydetail;
        }

        public void setCompanydetail(String companydetail) {
                this.companydetail = companydetail;
        }

        public String getContact() {
                return contact;
        }

        public void setContact(String contact) {
                this.contact = contact;
        }

        public String getBusinesstitle() {
                return businesstitle;
        }

        public void setBusinesstitle(String businesstitle) {
                this.businesstitle = businesstitle;
        }

        public String getBusinessshow() {
                return businessshow;
        }

        public String getModifytime() {
                return modifytime;
        }

        public void setModifytime(String modifytime) {
                this.modifytime = modifytime;
        }

        public void setBusinessshow(String businessshow) {
                this.businessshow = businessshow;
        }

        public String getInvestamount() {
                return investamount;
        }

        public void setInvestamount(String investamount) {
                this.investamount = investamount;
        }

        public String getBusinessid() {
                return businessid;
        }

        public void setBusinessid(String businessid) {
                this.businessid = businessid;
        }

        public List<PDFBean> getBppathlist() {
                return bppathlist;
        }

        public void setBppathlist(List<PDFBean> bppathlist) {
                this.bppathlist = bppathlist;
        }

        public List<PDFBean> getBpnamelist() {
                return bpnamelist;
        }

        public void setBpnamelist(List<PDFBean> bpnamelist) {
                this.bpnamelist = bpnamelist;
        }

        public String getMoneysidetype() {
                return moneysidetype;
        }

        public void setMoneysidetype(String moneysidetype) {
                this.moneysidetype = moneysidetype;
        }

        public String getMode() {
                return mode;
        }

        public void setMode(String mode) {
                this.mode = mode;
        }

        public String getIscollected() {
                return iscollected;
        }

        public void setIscollected(String iscollected) {
                this.iscollected = iscollected;
        }

        public String getLoginuserstate() {
                return loginuserstate;
        }

        public void setLoginuserstate(String loginuserstate) {
                this.loginuserstate = loginuserstate;
        }

        public String getIsdeleted() {
                return isdeleted;
        }

        public void setIsdeleted(String isdeleted) {
                this.isdeleted = isdeleted;
        }

        public String getSecondcatalogid() {
                return secondcatalogid;
        }

        public void setSecondcatalogid(String secondcatalogid) {
                this.secondcatalogid = secondcatalogid;
        }

        public String getFirstcatalogid() {
                return firstcatalogid;
        }

        public void setFirstcatalogid(String firstcatalogid) {
                this.firstcatalogid = firstcatalogid;
        }

        public String getModifynum() {
                return modifynum;
        }

        public void setModifynum(String modifynum) {
                this.modifynum = modifynum;
        }

        public String getDetail() {
                return detail;
        }

        public void setDetail(String detail) {
                this.detail = detail;
        }

        public String getFirstcatalog() {
                return firstcatalog;
        }

        public void setFirstcatalog(String firstcatalog) {
                this.firstcatalog = firstcatalog;
        }

        public String getSecondcatalog() {
                return secondcatalog;
        }

        public void setSecondcatalog(String secondcatalog) {
                this.secondcatalog = secondcatalog;
        }

        public String getCatalog() {
                return catalog;
        }

        public void setCatalog(String catalog) {
                this.catalog = catalog;
        }

        public String getMiddlecontent() {
                return middlecontent;
        }

        public void setMiddlecontent(String middlecontent) {
                this.middlecontent = middlecontent;
        }

        public String getMarketid() {
                return marketid;
        }

        public void setMarketid(String marketid) {
                this.marketid = marketid;
        }

        public String getMarketname() {
                return marketname;
        }

        public void setMarketname(String marketname) {
                this.marketname = marketname;
        }

        public String getPrice() {
                return price;
        }

        public void setPrice(String price) {
                this.price = price;
        }


        public String getContactinfo() {
                return contactinfo;
        }

        public void setContactinfo(String contactinfo) {
                this.contactinfo = contactinfo;
        }

        public String getSharenum() {
                return sharenum;
        }

        public void setSharenum(String sharenum) {
                this.sharenum = sharenum;
        }

        public String getCommentnum() {
                return commentnum;
        }

        public void setCommentnum(String commentnum) {
                this.commentnum = commentnum;
        }

        public String getUrl() {
                return url;
        }

        public void setUrl(String url) {
                this.url = url;
        }

        public String getCreateby() {
                return createby;
        }

        public void setCreateby(String createby) {
                this.createby = createby;
        }

        public String getPraisenum() {
                return praisenum;
        }

        public void setPraisenum(String praisenum) {
                this.praisenum = praisenum;
        }

        public String getCreatetime() {
                return createtime;
        }

        public void setCreatetime(String createtime) {
                this.createtime = createtime;
        }

        public String getRealname() {
                return realname;
        }

        public void setRealname(String realname) {
                this.realname = realname;
        }

        public String getCompany() {
                return company;
        }

        public void setCompany(String company) {
                this.company = company;
        }

        public String getPosition() {
                return position;
        }

        public void setPosition(String position) {
                this.position = position;
        }

        public String getStatus() {
                return status;
        }

        public void setStatus(String status) {
                this.status = status;
        }

        public String getHeadimageurl() {
                return headimageurl;
        }

        public void setHeadimageurl(String headimageurl) {
                this.headimageurl = headimageurl;
        }

        public String getIspraise() {
                return ispraise;
        }

        public void setIspraise(String ispraise) {
                this.ispraise = ispraise;
        }

        public List<PraiseUserHeads> getPraiselist() {
                return praiselist;
        }

        public void setPraiselist(List<PraiseUserHeads> praiselist) {
                this.praiselist = praiselist;
        }

        public List<CircleComments> getCommentlist() {
                return commentlist;
        }

        public void setCommentlist(List<CircleComments> commentlist) {
                this.commentlist = commentlist;
        }

        public String getAnonymous() {
                return anonymous;
        }

        public void setAnonymous(String anonymous) {
                this.anonymous = anonymous;
        }

        /**
         * setUser_like stores the given reference rather than a copy, so later changes the caller
         * makes to that list show through getUser_like. praiselist is not touched.
         */
        public List<PraiseUserHeads> getUser_like() {
                return user_like;
        }

        public void setUser_like(List<PraiseUserHeads> user_like) {
                this.user_like = user_like;
        }

        /**
         * getUser_comment has no setter to pair with, unlike setCommentlist for commentlist, so
         * within this class user_comment can only be read.
         */
        public List<CircleComments> getUser_comment() {
                return user_comment;
        }

        public List<ImageBean> getPhotolist() {
                return photolist;
        }

        public String getId() {
                return id;
        }

        public String getCreatedBy() {
                return createdBy;
        }

        public String getNickname() {
                return nickname;
        }

        public String getPostitle() {
                return postitle;
        }

        public String getContent() {
                return content;
        }

        public String getDescription() {
                return description;
        }

        public String getPhoto() {
                return photo;
        }

        public String getLike() {
                return like;
        }

        public String getLikenum() {
                return likenum;
        }

        public String getMomentnum() {
                return momentnum;
        }

        public String getPraisestatus() {
                return praisestatus;
        }

        public void setPraisestatus(String praisestatus) {
                this.praisestatus = praisestatus;
        }

        public String getHasZanNum() {
                return hasZanNum;
        }

        public void setHasZanNum(String hasZanNum) {
                this.hasZanNum = hasZanNum;
        }

        public String getHavesharewx() {
                return havesharewx;
        }

        public String getCommonnum() {
                return commonnum;
        }

        public String getMarketmanb() {
                return marketmanb;
        }

        public String getMarkettitle() {
                return markettitle;
        }

        public String getBusinessresponse() {
                return businessresponse;
        }

        public String getContacts() {
                return contacts;
        }

        public String getCnickName() {
                return cnickName;
        }

        public String getPostionaltitles() {
                return postionaltitles;
        }

        public String getPositionalcompany() {
                return positionalcompany;
        }

        public String getFlag() {
                return flag;
        }

        public String getMessage() {
                return message;
        }
}
