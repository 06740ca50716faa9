/*
 * Builds the app's server endpoint addresses once, when the class is first initialized, by reading
 * base addresses from the application's metadata through Utils.getMetaValue with
 * MyApplication.getInstance(), so the application instance must already exist by then. Most
 * endpoints join BASE_URL, the "v2/" segment and a path. UPLOAD_BASE_IMG_URL uses "v1/" instead,
 * and PRODUCT_SHARE_URL and SHARE_INVITATION_URL skip the version. Because the pieces are joined
 * with nothing between them, a base value must end with a slash: a base of "B/" turns LOGIN_URL
 * into "B/v2/login". If a metadata lookup yields null, the first concat call on it throws and
 * class initialization fails. Derived fields must stay below BASE_URL and BASE_SHARE_URL, because
 * static initializers run in textual order and a forward reference would be rejected.
 */
package com.melnotia.financeapp.biz;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.push.Utils;

/**
 * 接口路径的常量
 */
public class BizConstants {
    /**
     * api 版本
     */
    private final static String API_VERSION = "v2/";
    /**
     * 接口的主体部分
     */
    public final static String BASE_URL =
            Utils.getMetaValue(MyApplication.getInstance(), "APP_BASE_URL");
    /**
     * This second base address feeds only CIRCLE_SHARE_URL, SHERA_CALL_BACK_URL and
     * MARKET_SHARE_CALLBACK_URL, while the other share-related constants build on BASE_URL. Two of
     * these three are open-ended prefixes. CIRCLE_SHARE_URL ends in "?rid=", so callers append the
     * identifier, and SHERA_CALL_BACK_URL ends in "share/", so callers append the remaining path.
     * It is read from its own metadata key, so it can point to a different host than BASE_URL.
     * Being private, it is reachable only through those derived constants.
     */
    private final static String BASE_SHARE_URL =
            Utils.getMetaValue(MyApplication.getInstance(), "APP_BASE_SHARE_URL");

    /**
     * 上传或下载图片的url
     */
    public final static String IMG_URL =
            Utils.getMetaValue(MyApplication.getInstance(), "OSS_BASE_URL");

    /**
     * 我的资讯收藏列表接口链接
     */
    public final static String MYINFORMATION_URL = BASE_URL.concat(API_VERSION)
            .concat("collection/myNewsList");
    /**
     * 我的行情收藏列表接口链接
     */
    public final static String MYMARKET_URL_URL = BASE_URL.concat(API_VERSION)
            .concat("market/collection");
    /**
     * 我的商机收藏列表接口链接
     */
    public final static String COLLECTION_BUSINESS_URL = BASE_URL.concat(API_VERSION)
            .concat("business/collection/myCollectBusiness");
    /**
     * 产品分享接口链接
     */
    public final static String PRODUCT_SHARE_URL = BASE_URL + "productDetail/productDetail.html?pid=";

    /**
     * 社交分享中的分享后调的接口连接
     */
    public final static String CIRCLE_SHARE_URL = BASE_SHARE_URL.concat(API_VERSION)
            + "share/postDetail?rid=";
    /**
     * 手机通讯录中的好友
     */
    public final static String ADD_FRIEND_URL = BASE_URL.concat(API_VERSION)
            + "friend/contact";
    /**
     * 上传头像的url
     */
    public final static String UPLOAD_BASE_IMG_URL = BASE_URL
            .concat("v1/").concat("image/base");
    /**
     * 上传商机封面的url
     */
    public final static String UPLOAD_BUSINESS_IMG_URL = BASE_URL
            .concat(API_VERSION).concat("image/basephoto");
    /**
     * 上传营业执照的url
     */
    public final static String UPLOAD_LICENSE_IMG_URL = BASE_URL
            .concat(API_VERSION).concat("image/businessLicense");

    /**
     * 判断是否为第三方登录url
     */
    public final static String ISTHIRD_LOGIN = BASE_URL
            .concat(API_VERSION).concat("thirdLogin/isThirdLogin");
    /**
     * 验证登录用户信息的url
     */
    public final static String LOGIN_VALIDATE_URL = BASE_URL
            .concat(API_VERSION).concat("login/validate");

    /**
     * 登录接口的url
     */
    public final static String LOGIN_URL = BASE_URL
            .concat(API_VERSION).concat("login");
    /**
     * 完善资料接口url
     */
    public final static String PERFECT_INFO = BASE_URL
            .concat(API_VERSION).concat("register");
    /**
     * 自动登录接口的url
     */
    public final static String LOGIN_AUTO_URL = BASE_URL
            .concat(API_VERSION).concat("login/auto");
    /**
     * 验证码接口的url
     */
    public final static String SMS_URL = BASE_URL
            .concat(API_VERSION).concat("sms");

    /**
     * 找回密码接口的url
     */
    public final static String FIND_PWD_URL = BASE_URL
            .concat(API_VERSION).concat("findpwd");
    /**
     * 找回密码接口的url -ok
     */
    public final static String FIND_PWD_OK_URL = BASE_URL
            .concat(API_VERSION).concat("account/findpwd");
    /**
     * 注册接口的url
     */
    public final static String REGISTER_URL = BASE_URL
            .concat(API_VERSION).concat("register");
    /**
     * 绑定手机号接口
     */
    public final static String BINDING_PHONE = BASE_URL
            .concat(API_VERSION).concat("thirdLogin/bindingPhone");
    /**
     * 动态列表
     */
    public final static String CIRCLE_LIST_URL = BASE_URL
            .concat(API_VERSION).concat("group/circle");

    /**
     * 动态列表备份接口
     */
    public static final String CIRCLE_LIST_URL_BAK = BASE_URL.concat(API_VERSION)
            .concat("group/circleBak");

    /**
     * 新动态列表接口
     */
    public static final String DYNAMIC_CIRCLE_LIST_URL_BAK = BASE_URL.concat(API_VERSION)
            .concat("group/circleNew");


    /**
     * 动态删除
     */
    public final static String CIRCLE_LIST_DELETEURL = BASE_URL
            .concat(API_VERSION).concat("group/deleteComments");
    /**
     * 用户关注列表
     */
    public final static String USER_ATTENTION_URL = BASE_URL
            .concat(API_VERSION).concat("friends");
    /**
     * 获取推荐好友数据
     */
    public final static String GET_NEWFRIENDS_URL = BASE_URL
            .concat(API_VERSION).concat("recommended/friends/recommendedFriendGrade");

    /**
     * 用户关注和取消关注接口
     */
    public final static String USER_PRAISSEND_URL = BASE_URL
            .concat(API_VERSION).concat("group/praisesend");

    /**
     * 用户取消收藏接口
     */
    public final static String USER_CANCEL_COLLECT = BASE_URL
            .concat(API_VERSION).concat("userCard/cancleCollect");

    /**
     * 根据动态ID查圈子信息接口
     */
    public final static String CIRCLE_LISTBYID = BASE_URL
            .concat(API_VERSION).concat("group/queryCircleListById");
    /**
     * 动态详情接口
     */
    public final static String CIRCLE_DETAIL_URL = BASE_URL
            .concat(API_VERSION).concat("group/circledetail");

    /**
     * 第三方用户注册
     */
    public final static String THIRD_USER_REGISTER = BASE_URL
            .concat(API_VERSION).concat("thirdLogin/thirdUserRegister");

    /**
     * 圈子 - 动态收藏列表
     */
    public final static String CIRCLE_COLLECT_URL = BASE_URL
            .concat(API_VERSION).concat("collection/mycirclelist");

    /**
     * 圈子 - 动态详情收藏接口
     */
    public final static String COMMENTS_COLLECT_URL = BASE_URL
            .concat(API_VERSION).concat("group/circlestore");

    /**
     * 我的佣金接口
     */
    public final static String COMMISSION_URL = BASE_URL
            .concat(API_VERSION).concat("user/commission");
    /**
     * 我的团队
     */
    public final static String TEAM_URL = BASE_URL
            .concat(API_VERSION).concat("user/team");
    /**
     * 我的订单
     */
    public final static String ORDER_LIST_URL = BASE_URL
            .concat(API_VERSION).concat("orderlist");
    /**
     * 我的二级好友
     */
    public final static String SECOND_FRIENDS_GET_URL = BASE_URL.concat(API_VERSION)
            .concat("friends/level/two");

    /**
     * 产品类型,标签
     */
    public final static String PRODUCT_GET_TITLE_URL = BASE_URL.concat(API_VERSION)
            .concat("prod/type");
    /**
     * 产品基金，资金认购，资金配比
     * 申购数据接口
     */
    public final static String PRODUCT_LIST_URL = BASE_URL.concat(API_VERSION)
            .concat("prod");
    /**
     * 产品资金认购,资金配比
     * 资金认购收藏按钮
     */
    public final static String PRODUCT_COLLECTION_URL = BASE_URL.concat(API_VERSION)
            .concat("prod/collection");
    /**
     * 产品,发布,发布接口
     */
    public final static String PRODUCT_ADD_URL = BASE_URL.concat(API_VERSION)
            .concat("prod/publish");
    /**
     * 产品，资金配比
     * 资金配比收益详情接口
     */
    public final static String PRODUCT_RATIOTERM_URL = BASE_URL.concat(API_VERSION)
            .concat("prod/allotcapital/ratioterm");

    /**
     * 产品，资金配比
     * 资金配比预约资金按钮接口
     */
    public final static String PRODUCT_APPOINTMENT_URL = BASE_URL.concat(API_VERSION)
            .concat("prod/appointment");
    /**
     * 产品，商务配置
     * 商务配置列表
     */
    public final static String PRODUCT_BUSINESS_URL = BASE_URL.concat(API_VERSION)
            .concat("prod/other");
    /**
     * 产品，业务流程
     */
    public final static String PRODUCT_BUSINESSPROCESS_URL = BASE_URL.concat(API_VERSION)
            .concat("prod/businessprocess");
    /**
     * 产品，商务配置
     * 商务配置活动介绍
     */
    public final static String PRODUCT_BUSINESSINTRODUCTION_URL = BASE_URL.concat(API_VERSION)
            .concat("prod/businessintroduction");
    /**
     * 产品
     */
    public final static String PRODUCT_COLLECTION_LIST_URL = BASE_URL.concat(API_VERSION)
            .concat("prod/collection");


    /**
     * 分享的回调
     */
    public final static String SHERA_CALL_BACK_URL = BASE_SHARE_URL.concat(API_VERSION)
            .concat("share/");

    /**
     * 设置界面
     * 修改密码
     */
    public final static String SETTING_PASS_WORD_URL = BASE_URL.concat(API_VERSION)
            .concat("account/modifyPwd");
    /**
     * 设置界面
     * 常见问题
     */
    public final static String SETTING_COMMON_PROBLEMS_URL = BASE_URL.concat(API_VERSION)
            .concat("problem");
    /**
     * 设置界面
     * 意见反馈
     */
    public final static String SETTING_FEED_BACK_URL = BASE_URL.concat(API_VERSION)
            .concat("feedback");
    /**
     * 检查更新
     */
    public final static String SETTING_CHECK_UPDATE_URL = BASE_URL.concat(API_VERSION)
            .concat("version");
    /**
     * 查看评论列表
     */
    public final static String COMMENTS_DETAIL_URL = BASE_URL.concat(API_VERSION)
            .concat("group/comments");
    /**
     * 点击获取用户信息
     * 的url
     */
    public final static String USER_INFO_URL = BASE_URL.concat(API_VERSION)
            .concat("user/personaluser");
    /**
     * 用户个人信息
     */
    public final static String GET_USER_IDENTITY_URL = BASE_URL.concat(API_VERSION)
            .concat("user/myidentity");

    /**
     * 点推代发接口
     */
    public final static String GET_RELATIONSHIP = BASE_URL.concat(API_VERSION)
            .concat("friend/dealFriendPush");
    /**
     * 获取推荐好友
     */
    public final static String GET_PUSHFRIEND = BASE_URL.concat(API_VERSION)
            .concat("recommended/friends/registerPushFriendGrade");

    /**
     * 我的名片url
     */
    public final static String USER_IDENTITY_URL = BASE_URL
            .concat(API_VERSION).concat("user/identity");

    /**
     * 身份认证url
     */
    public final static String USER_IDENTITY_AUTH_URL = BASE_URL
            .concat(API_VERSION).concat("user/identityAuth");

    /**
     * 查询我的地址
     */
    public final static String USER_ADDRESS_URL = BASE_URL
            .concat(API_VERSION).concat("address");

    /**
     * 我的关注的列表
     */
    public final static String MY_ATTENTION_LIST_URL = BASE_URL.concat(API_VERSION)
            .concat("attention/myattentionlist");

    /**
     * 我的粉丝的列表地址
     */
    public final static String MY_FANS_LIST_URL = BASE_URL.concat(API_VERSION)
            .concat("attention/myfanslist");

    /**
     * 修改用户资料
     */
    public final static String MODIFY_USER_INFO_URL = BASE_URL.concat(API_VERSION)
            .concat("user/modifyuser");

    /**
     * 百度推送绑定接口url
     */
    public final static String BAIDU_PUSH_URL = BASE_URL.concat(API_VERSION)
            .concat("device/baidupush");

    /**
     * 分享邀请url
     */
    public final static String SHARE_INVITATION_URL = BASE_URL
            .concat("Invitation/invite.html");

    /**
     * 推送过来的一些提醒
     */
    public final static String NOTICE_URL = BASE_URL.concat(API_VERSION)
            .concat("user/notice");
    /**
     * 获取用户信息
     */
    public final static String GET_USER_INFO = BASE_URL.concat(API_VERSION)
            .concat("user");

    /**
     * 发现 游戏列表
     */
    public final static String GET_GAME_LIST = BASE_URL.concat(API_VERSION)
            .concat("discover");

    /**
     * 获取基础用户标签
     */
    public final static String GET_USER_LABELS = BASE_URL.concat(API_VERSION)
            .concat("user/tag/baseUserTag");

    /**
     * 获取自己的标签
     */
    public final static String GET_USER_SELECTED_LABELS = BASE_URL
            .concat(API_VERSION).concat("user/tag/getUserSelectedTags");

    /**
     * 修改或者保存自己标签
     */
    public final static String MODIFY_USER_SELECTED_LABELS = BASE_URL
            .concat(API_VERSION).concat("user/tag/saveOrUpdateUserTag");

    /**
     * 推送消息接收
     */
    public final static String USER_RECIVER_MESSAGE = BASE_URL
            .concat(API_VERSION).concat("pushApp/getPushSwitch");

    /**
     * 推送消息开关
     */
    public final static String TURN_ON_OR_OFF_MESSAGE = BASE_URL
            .concat(API_VERSION).concat("pushApp/pushSwitch");

    /**
     * 请求活动列表
     */
    public final static String GET_ALL_CAMPAIGNS = BASE_URL
            .concat(API_VERSION).concat("meetingactivity/getMeetingActivityAllNew");
    /**
     * 删除活动
     */
    public final static String DELETE_CAMPAIGN = BASE_URL
            .concat(API_VERSION).concat("meetingactivity/deleteMeetingActivity");

    /**
     * 点赞活动
     */
    public final static String PRAISE_CAMPAIGN_CAMPAIGN = BASE_URL
            .concat(API_VERSION).concat("meetingactivity/praise/savePraise");

    /**
     * 取消点赞
     */
    public final static String UNPRAISE_CAMPAIGN_CAMPAIGN = BASE_URL
            .concat(API_VERSION).concat("meetingactivity/praise/deletePraise");
    /**
     * 活动详情
     */
    public final static String CAMPAIGN_DETAIL = BASE_URL
            .concat(API_VERSION).concat("meetingactivity/getMeetingActivityById");

    /**
     * 资讯主列表
     */
    public final static String INFORMATION_IN_MAIN = BASE_URL
            .concat(API_VERSION).concat("group/circleListNew");


    /**
     * 保存活动评论(举报)
     */
    public final static String SAVE_CAMPAIGN_DETAIL = BASE_URL
            .concat(API_VERSION).concat("meetingactivity/comment/saveComments");
    /**
     * 删除活动评论
     */
    public final static String DELETE_CAMPAIGN_DETAIL = BASE_URL
            .concat(API_VERSION).concat("meetingactivity/comment/deleteComments");

    /**
     * 报名活动
     */
    public final static String ATTEND_CAMPAIGN = BASE_URL
            .concat(API_VERSION).concat("meetingactivity/attend/saveAttend");

    /**
     * 运营初审
     */
    public final static String ATTEND_CAMPAIGN_OPERTAIOR = BASE_URL
            .concat(API_VERSION).concat("meetingactivity/attend/auditMeeActAttend");

    /**
     * 活动分享
     */
    public final static String SHARE_CAMPAIGN_OPERTAIOR = BASE_URL
            .concat(API_VERSION).concat("share/meetActDetail");
    /**
     * 判断用户是否能创建活动
     */
    public final static String CHECK_CAMPAIGN_CREATEABLE = BASE_URL
            .concat(API_VERSION).concat("meetingactivity/isCreateMeetingActivity");


    /**
     * 修改行情（使用商机的修改接口）
     */
    public final static String MODIFY_MARKET = BASE_URL
            .concat(API_VERSION).concat("business/editBusiness");

    /**
     * 发布行情
     */
    public final static String SAVE_MARKET = BASE_URL
            .concat(API_VERSION).concat("market/saveMarket");

    /**
     * 发布商机 发布商机的类型有
     * 分配政策、委托放行、跟投、大额配比、大额私募
     */
    public final static String SAVE_MARKET_FIVE = BASE_URL
            .concat(API_VERSION).concat("business/saveBusiness");

    /**
     * 行情列表
     */
    public final static String GET_MARKET = BASE_URL.concat(API_VERSION)
            .concat("market/queryMarketList");

    /**
     * 查询行情列表（行情、商机合并为商机模块后调用的）
     */
    public final static String GET_MARKET_NEW = BASE_URL.concat(API_VERSION)
            .concat("business/getBusinessList");

    /**
     * 查询我的商机列表 （无搜索条件）
     */
    public final static String GET_MINE_BUSINESS = BASE_URL.concat(API_VERSION)
            .concat("business/getAllTypeBusinessList");

    /**
     * 切换商机列表
     */
    public final static String GET_SEPARATION_MARKET = BASE_URL.concat(API_VERSION)
            .concat("business/getBusinessCondition");
    /**
     * 精准搜索
     */
    public final static String MARKET_PRECISE_SEARCH = BASE_URL.concat(API_VERSION)
            .concat("market/searchWithMoreCondition");
    /**
     * 标签的全部分类
     */
    public final static String ALL_CATEGORYS = BASE_URL.concat(API_VERSION)
            .concat("market/getMarketCataByUidDefine");

    /**
     * 点赞
     */
    public final static String MARKET_PRAISE = BASE_URL.concat(API_VERSION)
            .concat("market/praise/savePraise");

    /**
     * 取消赞
     */
    public final static String MARKET_UNPRAISE = BASE_URL.concat(API_VERSION)
            .concat("market/praise/deletePraise");

    /**
     * 行情详情
     */
    public final static String MARKET_DETAIL = BASE_URL.concat(API_VERSION)
            .concat("market/getMarketById");

    /**
     * 商机详情
     */
    public final static String BUSINESS_DETAIL = BASE_URL.concat(API_VERSION)
            .concat("business/getBusinessById");

    /**
     * 修改标签
     */
    public final static String MODIFY_LABELS = BASE_URL
            .concat(API_VERSION).concat("market/editUserMarket");
    /**
     * 热门城市列表
     */
    public final static String HOT_CITY = BASE_URL
            .concat(API_VERSION).concat("market/getMarketHotCity");

    /**
     * all 判断用户是否认证
     */
    public final static String ISAUTH = BASE_URL
            .concat(API_VERSION).concat("auth/isAuth");

    /**
     * 发布商机前的判断
     */
    public final static String BEFORECREATEBUSINESS = BASE_URL
            .concat(API_VERSION).concat("business/beforeCreateBusiness");

    /**
     * 群组用户信息
     */
    public final static String GROUP_CONTACTS = BASE_URL
            .concat(API_VERSION).concat("user/groupUserInfo");

    /**
     * 修改活动
     */
    public final static String MODIFY_CAMPAIGN = BASE_URL
            .concat(API_VERSION).concat("meetingactivity/editMeetingActivity");
    /**
     * 提交创建活动
     */
    public final static String COMMITCAMPAGIN = BASE_URL
            .concat(API_VERSION).concat("meetingactivity/saveMeetingActivity");

    /**
     * 获取我的名片收藏列表
     */
    public final static String MY_COLLECT_URL = BASE_URL
            .concat(API_VERSION).concat("userCard/myCardlist");
    /**
     * 获取一度，二度，三度好友 排序后的列表
     */
    public final static String GET_FRIENDS_URL = BASE_URL.concat(API_VERSION)
            .concat("friends/level/one");


    /**
     * 获取共同好友列表
     */
    public final static String USER_GETCOMMON_URL = BASE_URL.concat(API_VERSION)
            .concat("friends/getCommonFriends");

    /**
     * 获取某人的好友列表
     */
    public final static String GET_HISFRIEND_URL = BASE_URL
            .concat(API_VERSION).concat("friends/getHisFriends");
    /**
     * 根据动态ID查圈子信息接口
     */
    public final static String CIRCLE_URL = BASE_URL
            .concat(API_VERSION).concat("group/queryCircleById");

    /**
     * 动态-名片收藏接口
     */
    public final static String USER_USER_COLLECT = BASE_URL
            .concat(API_VERSION).concat("userCard/collect");

    /**
     * 动态 - 主页面资讯接口
     */
    public final static String INFORMATION_IN_MAIN1 = BASE_URL
            .concat(API_VERSION).concat("dynamic/dynamicNew");
    /**
     * 缩略图上传接口
     */
    public static final String UPLOAD_MARKET_IMG_URL = BASE_URL.concat(API_VERSION)
            .concat("image/uploadPhotoCompress");
    /**
     * 行情评论接口
     */
    public static final String SAVE_MARKET_COMMENTS = BASE_URL.concat(API_VERSION)
            .concat("market/comment/saveComments");

    /**
     * 行情分享接口
     */
    public final static String MARKET_SHARE_URL = BASE_URL.concat(API_VERSION)
            .concat("business/share/businessDetail");

    /**
     * 行情分享后的回调接口
     */
    public final static String MARKET_SHARE_CALLBACK_URL = BASE_SHARE_URL.concat(API_VERSION)
            .concat("business/shareBusiness");

    /**
     * 行情删除接口
     */
    public final static String MARKET_DELETE = BASE_URL.concat(API_VERSION)
            .concat("market/deleteMarket");

    /**
     * 商机里面的分享到圈子
     */
    public final static String BUSINESS_SHARE_CIRCLE = BASE_URL.concat(API_VERSION)
            .concat("group/businessTocircle");

    /**
     * 商机删除接口
     */
    public final static String BUSINESS_DELETE = BASE_URL.concat(API_VERSION)
            .concat("business/deleteBusiness");

    /**
     * 获取新的推荐标签
     */
    public final static String GET_USER_NEWTAGS = BASE_URL.concat(API_VERSION)
            .concat("user/tag/newsTag");

    /**
     * 保存商机评论
     */
    public final static String SAVE_BUSINESS_COMMENTS = BASE_URL.concat(API_VERSION)
            .concat("common/comment/business/saveComment");

    /**
     * 删除行情的评论
     */
    public final static String DELETE_MARKET_MOMENTS = BASE_URL.concat(API_VERSION)
            .concat("market/comment/deleteComments");

    /**
     * 删除商机的评论
     */
    public final static String DELETE_BUSINESS_MOMENTS = BASE_URL.concat(API_VERSION)
            .concat("common/comment/deleteComment");

    /**
     * 搜索好友 按姓名 职位 动向搜索
     */
    public final static String SEARCH_FRIEDNS = BASE_URL.concat(API_VERSION)
            .concat("friends/searchFriends");

    /**
     * 搜索发现页的好友 按姓名搜索
     */
    public final static String SEARCH_DISCORVER = BASE_URL.concat(API_VERSION)
            .concat("discoverUser/searchUser");

    /**
     * 根据传过来的分类级别来 查询好友分组名字
     */
    public final static String GROUP_FRIENDS_NAME = BASE_URL.concat(API_VERSION)
            .concat("friends/searchModuleCategroy");

    /**
     * 根据分组名字来查询分组好友
     */
    public final static String GROUP_FRIENDS = BASE_URL.concat(API_VERSION)
            .concat("friends/searchFriendsAsModuleName");

    /**
     * 好友数量
     */
    public final static String FRIENDS_NUM = BASE_URL.concat(API_VERSION)
            .concat("friends/getFriendsNum");

    /**
     * 编辑个人资料
     */
    public final static String PERSONMODIFY_URL = BASE_URL.concat(API_VERSION)
            .concat("user/editUser");

    /**
     * 商机取消收藏
     */
    public final static String MARKET_UNCOLLECT = BASE_URL.concat(API_VERSION)
            .concat("business/collection/deleteBusinessCollect");

    /**
     * 商机收藏
     */
    public final static String MARKET_COLLECT = BASE_URL.concat(API_VERSION)
            .concat("business/collection/saveBusinessCollect");

    /**
     * 行情搜索热词
     */
    public final static String MARKET_HOT_SEARCH_WORD = BASE_URL.concat(API_VERSION)
            .concat("market/getHotSearchWord");

    /**
     * 商机搜索热词
     */
    public final static String BUSINESS_HOT_SEARCH_WORD = BASE_URL.concat(API_VERSION)
            .concat("common/collection/getHotSearchWordCommon");

    /**
     * 记录用户行为
     */
    public final static String RECORD_ACTION = BASE_URL.concat(API_VERSION)
            .concat("record/recordUserAction");

    /**
     * 注册成功获取金牌好友
     */
    public final static String RECOMMEND_AFTER_REGISTER = BASE_URL.concat(API_VERSION)
            .concat("recommended/friends/getFirstRecommendedFriend");

    /**
     * 商机刷新
     */
    public final static String MARKET_REFRESH = BASE_URL.concat(API_VERSION)
            .concat("business/refreshBusiness");

    /**
     * 发现中 行业列表
     */
    public static final String DISCOVER_INDUSTRY = BASE_URL.concat(API_VERSION)
            .concat("neo4j/friend/getIndustryCountByPhone");

    /**
     * 通讯录好友列表
     */
    public static final String INVITOR_FRIENDS = BASE_URL.concat(API_VERSION)
            .concat("neo4j/friend/getMyPhoneFriend");

    /**
     * 搜索好友
     */
    public static final String GET_FRIEND_BY_KEY = BASE_URL.concat(API_VERSION)
            .concat("neo4j/friend/searchNeo4jFriend");

    /**
     * 上传当前位置经纬度
     */
    public static final String UPDATE_LOCATION = BASE_URL.concat(API_VERSION)
            .concat("user/info/saveOrUpdateUserPosition");

    /**
     * 和我在一起的好友列表
     */
    public static final String GROUP_USER = BASE_URL.concat(API_VERSION)
            .concat("discoverUser/groupUser");

    /**
     * 搜索我的附近好友
     */
    public static final String GROUP_SEARCH_USER = BASE_URL.concat(API_VERSION)
            .concat("discoverUser/searchUser");

    /**
     * 商机联系人查看权限
     */
    public static final String GETBUSINESSCONTACTAUTH = BASE_URL.concat(API_VERSION)
            .concat("business/getBusinessContactAuth");

    /**
     * 主动申请 联系人电话
     */
    public static final String SAVEBUSINESSCONTACT = BASE_URL.concat(API_VERSION)
            .concat("business/saveBusinessContact");

    /**
     * 启动页图片
     */
    public static final String GETSTARTAPPIMAGE = BASE_URL.concat(API_VERSION)
            .concat("appImage/getStartAppImage");

    /**
     * 商机个性 推荐逻辑
     */
    public static final String GETRECOMMENDMARKETURL = BASE_URL.concat(API_VERSION)
            .concat("business/gradebusiness");

    /**
     * 接口返回的成功标识 (result)
     */
    public final static String SUC = "success";

    /**
     * 接口返回的成功码 (code)
     */
    public final static String NET_SUCCESS_CODE = "000";

    /**
     * 商机图片的默认宽高
     */
    public final static int DEFAULT_BIZ_IMG_WIDTH = 720;
    /**
     * Together with the width above, this makes a 720 by 1280 portrait pair in a 9:16 ratio, where
     * 720 / 1280 = 0.5625. Code that scales an image to keep this ratio will, for a width of 360,
     * need a height of 640.
     */
    public final static int DEFAULT_BIZ_IMG_HEIGHT = 1280;

}
