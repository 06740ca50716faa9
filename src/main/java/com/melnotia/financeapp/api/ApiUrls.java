package com.melnotia.financeapp.api;

import com.melnotia.financeapp.biz.BizConstants;

/**
 * 接口路径 used by the friend, product and older profile screens. Most are the same endpoints as
 * in BizConstants.
 */
public class ApiUrls {

    /**
     * 图片地址的前缀
     */
    public final static String IMAGE_BASE_URL = BizConstants.IMG_URL;
    public final static String IMAGE_HOST = BizConstants.IMG_URL;

    /**
     * 关注 / 取消关注
     */
    public final static String ATTENTION_URL = BizConstants.USER_ATTENTION_URL;
    /**
     * 动态: DELETE deletes one, CIRCLE_URL + "/" + userId lists a user's
     */
    public final static String CIRCLE_URL = BizConstants.CIRCLE_LIST_URL;
    /**
     * 点赞 / 取消赞
     */
    public final static String PRAISE_URL = BizConstants.USER_PRAISSEND_URL;

    /**
     * 我的好友 / 我的好友的好友
     */
    public final static String FRIENDS_URL = BizConstants.GET_FRIENDS_URL;
    public final static String SECOND_DEGREE_FRIENDS_URL = BizConstants.SECOND_FRIENDS_GET_URL;

    /**
     * 常见问题
     */
    public final static String COMMON_PROBLEMS_URL = BizConstants.SETTING_COMMON_PROBLEMS_URL;

    /**
     * 产品: 类型, 列表, 搜索(productUrl, also the product page productUrl + "/" + pid)
     */
    public final static String PRODUCT_TITLES = BizConstants.PRODUCT_GET_TITLE_URL;
    public final static String PRODUCT_LIST = BizConstants.PRODUCT_LIST_URL;
    public final static String productUrl = BizConstants.PRODUCT_LIST_URL;
    /**
     * 产品详情 (收益), 业务流程, 业务介绍: each + "/" + pid
     */
    public final static String productDetailUrl = BizConstants.PRODUCT_RATIOTERM_URL;
    public final static String processUrl = BizConstants.PRODUCT_BUSINESSPROCESS_URL;
    public final static String PRODUCT_DESC = BizConstants.PRODUCT_BUSINESSINTRODUCTION_URL;
    /**
     * 产品预约, 产品收藏
     */
    public final static String appointmentUrl = BizConstants.PRODUCT_APPOINTMENT_URL;
    public final static String collectionUrl = BizConstants.PRODUCT_COLLECTION_URL;
    /**
     * 用户的产品搜索条件
     */
    public final static String USER_TITLES = BizConstants.BASE_URL.concat("v2/prod/usertitles");
}
