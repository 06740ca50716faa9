/*
 * Holds one entry of a market list: catalog placement, title and body, author profile, price,
 * counters, the viewing user's flags and a tip text link. MarketTipResponse carries lists of
 * these. The fields repeat a subset of MarketDetailResponse under the same names, though one
 * accessor is spelled differently. Every value, including counts and flags, is a String with no
 * validation or parsing, and each field has a plain getter and setter.
 */
package com.melnotia.financeapp.entities;

import java.io.Serializable;

//市场
public class MarketReaponse implements Serializable {
        /**
         * Ids are Strings: compare them with equals, and convert with Integer.parseInt before
         * matching them against the int catalog ids of MarketSearchConditionState.
         */
        private String marketid;//市场Id
        private String secondcatalog;//二级目录
        private String secondcatalogid;//二级目录id
        private String firstcatalog;//一级目录
        private String firstcatalogid;//一级目录id
        private String title;//项目标题
        private String detail;//具体内容
        private String realname;//姓名
        private String position;//职务
        private String company; //公司
        private String status;//认证状态
        /**
         * cityflag is a String flag with no fixed set of values in this class; callers compare it
         * with equals.
         */
        private String cityflag;//本地找
        private String headimageurl;//头像
        private String price;//价格
        private String createby;
        /**
         * commentnum, praisenum and sharenum, and later attendnum and browernum, are Strings.
         * Parse them before arithmetic and guard against null, which Integer.parseInt rejects with
         * NumberFormatException.
         */
        private String commentnum;//评论数量
        private String praisenum; //赞数量
        private String sharenum;//分享数量
    	private String url;//需要跳转的url
    	private String createtime;//发布时间
        /**
         * friendship is kept as a raw String; this class attaches no meaning to its values.
         */
        private String friendship;//好友关系
        private String ispraise;//是否点过赞
    	private String mode;//期望的方式
        private String iscollected;//是否收藏:否
        /**
         * loginuserstate is a String, so a login check must use equals with a String literal;
         * comparing with == tests identity and can fail for equal text.
         */
        private String loginuserstate;// 用户是否登录 0 为登录
        private String attendnum;//参与人数
        private String browernum;//浏览人数
        private String contactinfo;//动因
        private String modifytime;
        private String modifynum;
        private String marketname;
        private String catalog;
        /**
         * tipurl also exists on MarketTipResponse. The entry-level and list-level values are
         * separate fields, and nothing copies one into the other.
         */
        private String tipurl;//打赏文案;
        private String anonymous;
        public String getFirstcatalogid() {
                return firstcatalogid;
        }

        public void setFirstcatalogid(String firstcatalogid) {
                this.firstcatalogid = firstcatalogid;
        }


        public String getMode() {
                return mode;
        }

        public void setMode(String mode) {
                this.mode = mode;
        }

        /**
         * getIsCollected and setIsCollected use a capital C, while MarketDetailResponse names the
         * accessors for its iscollected field getIscollected. Code handling both types must call
         * each by its own name.
         */
        public String getIsCollected() {
                return iscollected;
        }

        public void setIsCollected(String iscollected) {
                this.iscollected = iscollected;
        }

        public String getModifytime() {
                return modifytime;
        }

        public void setModifytime(String modifytime) {
                this.modifytime = modifytime;
        }

        public String getBrowernum() {
                return browernum;
        }

        public void setBrowernum(String browernum) {
                this.browernum = browernum;
        }

        public String getLoginuserstate() {
                return loginuserstate;
        }

        public void setLoginuserstate(String loginuserstate) {
                this.loginuserstate = loginuserstate;
        }

        public String getModifynum() {
                return modifynum;
        }

        public void setModifynum(String modifynum) {
                this.modifynum = modifynum;
        }

        public String getMarketname() {
                return marketname;
        }

        public void setMarketname(String marketname) {
                this.marketname = marketname;
        }

        public String getUrl() {
                return url;
        }

        public void setUrl(String url) {
                this.url = url;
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
  
        public String getAttendnum() {
		return attendnum;
	}

	public void setAttendnum(String attendnum) {
		this.attendnum = attendnum;
	}
 
        public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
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

	/**
	 * title also exists on MarketDetailResponse, which additionally has postitle and markettitle.
	 * When building a detail object from a list entry, only title has a direct counterpart.
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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
 
        public String getMarketid() {
		return marketid;
	}

	public void setMarketid(String marketid) {
		this.marketid = marketid;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(String commentnum) {
		this.commentnum = commentnum;
	}

	/**
	 * createby matches the lower-case createby of MarketDetailResponse, not its separate createdBy
	 * field.
	 */
	public String getCreateby() {
		return createby;
	}

	public void setCreateby(String createby) {
		this.createby = createby;
	}

	
	public String getContactinfo() {
		return contactinfo;
	}

	public void setContactinfo(String contactinfo) {
		this.contactinfo = contactinfo;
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

	public String getSharenum() {
		return sharenum;
	}

	public void setSharenum(String sharenum) {
		this.sharenum = sharenum;
	}
   
        public String getIspraise() {
		return ispraise;
	}

	public void setIspraise(String ispraise) {
		this.ispraise = ispraise;
	}


	public String getFriendship() {
		return friendship;
	}

	public void setFriendship(String friendship) {
		this.friendship = friendship;
	}

	public String getSecondcatalogid() {
		return secondcatalogid;
	}

	public void setSecondcatalogid(String secondcatalogid) {
		this.secondcatalogid = secondcatalogid;
	}

	public String getCityflag() {
		return cityflag;
	}

	public void setCityflag(String cityflag) {
		this.cityflag = cityflag;
	}

	public String getTipurl() {
		return tipurl;
	}

	public void setTipurl(String tipurl) {
		this.tipurl = tipurl;
	}

	/**
	 * anonymous is a String flag like its counterpart on MarketDetailResponse; nothing here hides
	 * the name fields when it is set.
	 */
	public String getAnonymous() {
		return anonymous;
	}

	public void setAnonymous(String anonymous) {
		this.anonymous = anonymous;
	}
}
