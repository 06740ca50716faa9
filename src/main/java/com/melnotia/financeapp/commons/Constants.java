/*
 * Holds the app's shared fixed values: request parameter keys and paging tags, local folder names,
 * phone-number patterns, analytics event keys, request and intent codes, and limits for uploaded
 * photos. Nearly every field is a compile-time constant that the compiler copies into callers, so
 * reading one does not load the class. Only the three thumbnail sizes are computed when the class
 * loads, from the context returned by MyApplication.getInstance(). The nested ResultCode and
 * FileType hold the success code of server replies and a set of file kinds.
 */
package com.melnotia.financeapp.commons;

import android.content.Context;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.utils.DensityUtil;

import java.io.File;

/**
 * APP相关的一些常量
 */
public final class Constants {
    /**
     * Keys and tag values for paged list requests. The *_LOAD_TAG and TARGET_* pairs hold the same
     * strings ("first", "load", "refresh"), so either name can be compared with a value carried
     * under PAGE_PARAM_TARGET.
     */
    public static final String PAGE_PARAM_TARGET = "target";
    public static final String ALL = "all";
    public static final String MINE = "my";
    public static final String SEARCHER = "searcher";
    public static final String FIRST_LOAD_TAG = "first";
    public static final String MORE_LOAD_TAG = "load";
    public static final String REFRESH_LOAD_TAG = "refresh";
    public static final String TARGET_FIRST = "first";
    public static final String TARGET_LOAD = "load";
    public static final String TARGET_REFRESH = "refresh";

    /**
     * Request parameter names. PAGE_PARAM_RID's "rid" is the same extra key UserManager uses when
     * it opens a profile.
     */
    public static final String PAGE_PARAM_RID = "rid";
    public static final String PAGE_PARAM_NUM = "num";
    public static final String PAGE_PARAM_TIME = "time";
    public static final String PAGE_PARAM_TARID = "tagId";
    public static final String BUSINESSID = "businessId";
    public static final String MARKETID = "marketId";
    public static final String MARKET_MODIFY_TIME = "modifyTime";
    public static final String MARKET_NAME = "marketName";
    public static final String MARKET_CITY = "city";
    /**
     * MARKET_SECOND_CATALOG and SECOND_CATALOG both hold "secondCatalog", so they name the same
     * parameter.
     */
    public static final String MARKET_SECOND_CATALOG = "secondCatalog";
    public static final String MARKET_MODE = "mode";
    public static final String MARKET_TIME = "recentUpdate";
    public static final String MARKET_CITY_CHANGE = "redirect";
    public static final String STSTEM_USER_ID = "-2";
    /**
     * Action codes kept as ints. PRAISE's 3 is also the value of ISCOLLECTED_OK and MD5_COUNT, so
     * these codes are distinct only within their own group.
     */
    public static final int UNPRAISED = 4;
    public static final int PRAISE = 3;
    public static final int DELETE = 2;
    public static final String MEETID = "meetId";
    public static final String FIRST_CATALOG = "firstCatalog";
    public static final String SECOND_CATALOG = "secondCatalog";
    public static final String CIRCLE_TYPE_ALL = "all";
    public static final String CIRCLE_TYPE_ATTENTION = "attention";
    public static final String USERIDARRAY = "userIDArray";
    /**
     * Page size is kept as a String so it can go straight into string request parameters; it
     * stands for 10 items.
     */
    public static final String REFRESH_NUM = "10";
    public static final String PAGE_SIZE = "pageSize";
    public static final String BUSINESS_KEYWORD = "keyword";

    /**
     * 客户端类型
     */
    public static final String CLIENT_TYPE = "android";

    /**
     * app名称
     */
    public static final String PARAM_APP_CATALOG = "daniuquan";
    /**
     * app相关文件夹名称
     */
    public static final String APP_CACHE_CATALOG = PARAM_APP_CATALOG + File.separator + "cache";
    /**
     * Relative folder paths built with File.separator, which is "/" on Android. Each one is the
     * app folder name followed by "/thumbnail", "/tmp" or "/log".
     */
    public static final String APP_THUMBNAIL_CATALOG = PARAM_APP_CATALOG + File.separator + "thumbnail";
    public static final String APP_TMP_CATALOG = PARAM_APP_CATALOG + File.separator + "tmp";
    public static final String APP_LOG = PARAM_APP_CATALOG + File.separator + "log";
    /**
     * 相机文件夹名称
     */
    public static final String DCMI_CAMERA_PATH = "/Camera/";
    /**
     * 日志文件夹名称
     */
    public static final String LOG_PATH = "/daniuquan/log/";
    /**
     * 是否调试模式，
     */
    public static final boolean debug = false;

    /**
     * 将程序崩溃日志存储到本地文件
     */
    public static final boolean CRASH_FILE = true;

    /**
     * 分享界面控制参数
     */
    public static final String PARAM_APP_SHARE = "config";
    /**
     * 帖子类型
     */
    public static final String TYPE = "type";

    /**
     * 默认编码格式
     */
    public static final String UTF_8 = "UTF-8";

    /**
     * 文件后缀
     */
    public static final String SUFFIX_AUDIO_FILE = "sound";
    /**
     * Of these suffixes, only SUFFIX_IMAGE_FILE is a standard file extension; the others are plain
     * words.
     */
    public static final String SUFFIX_IMAGE_FILE = "png";
    public static final String SUFFIX_IMAGE_THUMBNAIL = "thumbnail";
    public static final String SUFFIX_TMP_FILE = "tmp";
    public static final String SUFFIX_VIDEO_FILE = "video";

    /**
     * Patterns for finding numbers in text. A mobile number is an optional +86 or (+86) prefix,
     * then a 1 and ten more digits. A landline is 0, two or three digits, an optional hyphen and
     * seven or eight digits. ALL_NUMBER, PHONE_NEW and TELEPHONE_NUMBER require trailing
     * whitespace, so "13812345678 " matches PHONE_NEW but "13812345678" at the very end of a
     * string does not.
     */
    public static final String ALL_NUMBER = "(((\\+?86)|(\\(\\+86\\)))?1\\d{10}\\s)|(0\\d{2,3}-?\\d{7,8}\\s)";
    public static final String PHONE_NEW = "((\\+?86)|(\\(\\+86\\)))?1\\d{10}\\s";
    /**
     * This is the same landline pattern as TELEPHONE_NUMBER without the trailing whitespace, so it
     * can match a number that ends the input.
     */
    public static final String PHONE_NEW_TELE = "0\\d{2,3}-?\\d{7,8}";
    public static final String TELEPHONE_NUMBER = "0\\d{2,3}-?\\d{7,8}\\s";
    /**
     * Matches an eleven-digit mobile number whose first two digits are 13, 15, 18 or 17, such as
     * 13812345678. Under String.matches the whole input must be exactly that number.
     */
    public static final String PHONE_NUMBER = "((13|15|18|17)[0-9]{9})";
    /**
     * An unanchored alternation of a mobile number and several landline shapes, some followed by a
     * hyphen and one to four extension digits. Because it has no anchors, Matcher.find also
     * succeeds on a number embedded in longer text.
     */
    public static final String PARENTPHONE = "((13|15|18|17)[0-9]{9})|(0[1,2]{1}\\d{1}-?\\d{8})|(0[3-9]{1}\\d{2}-?\\d{7,8})|(0[1,2]{1}\\d{1}-?\\d{8}-(\\d{1,4}))|(0[3-9]{1}\\d{2}-?\\d{7,8}-(\\d{1,4}))|0[7,8]\\d{2}-?\\d{8}|0\\d{2,3}-?\\d{7,8}";

    /**
     * 整个包名
     */
    public static final String PACKAGE_NAME = "com.melnotia.financeapp";

    /**
     * 资源下载服务器地址前缀
     */
    public static final String DOWNLOAD_RESOURCE_SERVER_URL_PREFIX = "";

    /**
     * 上传资源服务器
     */
    public static final String UPLOAD_RESOURCE_SERVER_URL_PREFIX = "";

    public static final String BIZ_SERVER_URL_PREFIX = "";

    private static Context mContext = MyApplication.getInstance();

    /**
     * Computed at class initialisation rather than inlined like the constants above. Static
     * initialisers run top to bottom, so mContext must stay declared before these lines or it
     * would still be null here. DensityUtil.dip2px converts the 103 and 70 dp sizes to pixels for
     * the current screen.
     */
    public static final int IMAGE_THUMBNAIL_WIDTH = DensityUtil.dip2px(mContext, 103);
    public static final int VIDEO_THUMBNAIL_WIDTH = DensityUtil.dip2px(mContext, 103);
    public static final int IMAGE_THUMBNAIL_HEIGHT = DensityUtil.dip2px(mContext, 70);


    /**
     * The cache folder with a trailing '/', so file names can be appended directly. It mixes the
     * '/' char with File.separator, which are the same on Android.
     */
    public static final String COMMUNITY_IMG_PATH = APP_CACHE_CATALOG + '/';

    public static final String KEY_PHOTO_PATH = "photo_path";

    //相册
    public static final int FROM_PHOTO_PICK = 1;
    /**
     * Codes for where a photo comes from: 1 picks it from the album, 2 takes it with the camera.
     */
    public static final int FROM_PHOTO_TAKE = 2;
    //个人动态圈数量标识更新
    public static final int MD5_COUNT = 3;
    /**
     * Scroll state codes. The three values differ, so they can share one switch.
     */
    public static final int SCROLL_BOTTOM = 10;
    public static final int SCROLL_UP = 5;
    public static final int NO_SCROLL = 15;

    /**
     * Keys for recording user actions, grouped by the prefix before the underscore: user_,
     * market_, business_, dynamic_, newdiscover_, msg_ and so on.
     */
    public static final String RECORD_USER_INVITE_MICROFRIEND = "user_inviteMicroFriend";
    public static final String RECORD_USER_INVITE_MRCROCIRCLE = "user_inviteMicroCircle";

    /**
     * 分享短信邀请好友
     */
    public static final String RECORD_USER_INVITE = "user_inviteSms";
    public static final String RECORD_BUSINESS_USER_MINE = "user_business";
    public static final String RECORD_BUSINESS_USER_COLLECTION = "user_collectBusiness";

    /**
     * 市场详情统计标识
     */
    public static final String RECORD_MARKET_DETAIL = "market";

    /**
     * 市场搜索
     */
    public static final String RECORD_MARKET_SEARCH = "business_search";

    public static final String RECORD_MARKET_AUTH_IDENTITY = "market_identity";
    public static final String RECORD_MARKET_AUTH_IDENTITY_CANCEL = "market_identity_cancel";

    public static final String RECORD_BUSINESS_COMMENTS = "business_comment";

    /**
     * 企业详情统计标识
     */
    public static final String RECORD_BUSINESS_DETAIL = "business_detail";

    /**
     * 企业动态查看
     */
    public static final String RECORD_DYNAMIC_SHAREDYNAMIC = "dynamic_shareDynamic";
    /**
     * 动态关注
     */
    public static final String RECORD_DYNAMIC_INDEXATTENTION = "dynamic_indexAttention";

    /**
     * 动态评论
     */
    public static final String RECORD_DYNAMIC_VIEWALLCOMMENT = "dynamic_viewAllComment";

    /**
     * 动态关注
     */
    public static final String RECORD_DYNAMIC_INTERESTING = "dynamic_interesting";

    /**
     * 企业动态查看图标
     */
    public static final String RECORD_DYNAMIC_CLICKIMG = "dynamic_clickImg";

    /**
     * 企业动态分享QQ
     */
    public static final String RECORD_DYNAMIC_SHAREQQ = "dynamic_shareQQ";

    /**
     * 企业动态分享短信
     */
    public static final String RECORD_DYNAMIC_SHARESMS = "dynamic_shareSms";

    /**
     * 企业动态分享微信朋友圈
     */
    public static final String RECORD_DYNAMIC_SHAREMICROCIRCLE = "dynamic_shareMicroCircle";

    /**
     * 企业动态微信好友
     */
    public static final String RECORD_DYNAMIC_SHAREMICROFRIEND = "dynamic_shareMicroFriend";

    /**
     * 企业动态分享给珊友
     */
    public static final String RECORD_DYNAMIC_SHARESYSTEMUSER = "dynamic_shareSystemUser";

    /**
     * 更多推荐阳光君
     */
    public static final String RECORD_DYNAMIC_SPREAD = "dynamic_spread";

    public static final String RECORD_BUSINESS_BUSINESS_CREATE = "business_create";

    public static final String RECORD_BUSINESS_BUSINESS_BP = "business_bp";

    public static final String RECORD_BUSINESS_BUSINESS_REFERSH = "business_refresh";

    public static final String RECORD_BUSINESS_BUSINESS_SHARE = "business_share";

    /**
     * 首页发现频道统计标识
     */
    public static final String RECORD_BUSINESS_NEWDISCOVER_ATTENTION = "newdiscover_attention";

    public static final String RECORD_BUSINESS_NEWDISCOVER_INDUSTRY = "newdiscover_industry";

    public static final String RECORD_BUSINESS_NEWDISCOVER_SEARCHER = "newdiscover_searcher";

    public static final String RECORD_BUSINESS_BUSINESS_MORE_CONDITION = "business_more_condition";

    public static final String RECORD_BUSINESS_BUSINESS_SEARCH_CITY = "business_search_city";

    public static final String RECORD_BUSINESS_BUSINESS_SEARCH_WORD = "business_search_word";

    public static final String RECORD_PERSONALDYNAMIC_ATTENTION = "personalDynamic_attention";

    public static final String RECORD_PERSONALDYNAMIC_INDEX = "personalDynamic_index";

    /**
     * This key holds the same string as RECORD_PERSONALDYNAMIC_INDEX, so events sent under either
     * name are recorded alike.
     */
    public static final String RECORD_BUSINESS_PERSONALDYNAMIC_INDEX = "personalDynamic_index";

    public static final String RECORD_USER_DYNAMIC = "user_dynamic";

    public static final String RECORD_SYSTEM_EXIT = "systemExit";

    public static final String RECORD_DYNAMIC_AUTH_IDENTITY = "dynamic_identity";

    public static final String RECORD_BUSINESS_IDENTITY = "business_identity";

    public static final String RECORD_DYNAMIC_AUTH_IDENTITY_CANCEL = "dynamic_identity_cancel";

    public static final String RECORD_BUSINESS_IDENTITY_CANCEL = "business_identity_cancel";
    //市场相关
    public static final String RECORD_USER_MARKET = "user_market";

    /**
     * 设置--好友资料更新统计
     */
    public static final String RECORD_USER_SETTING_UPDATEFRIEND = "user_setting_updateFriend";

    public static final String RECORD_BUSINESS_CALL = "business_call";

    public static final String RECORD_BUSINESS_COLLECT = "business_collect";

    /**
     * 设置--清除缓存
     */
    public static final String RECORD_USER_SETTING_CLEARCACHE = "user_setting_clearCache";

    /**
     * 设置--关于我们
     */
    public static final String RECORD_USER_SETTING_ABOUTUS = "user_setting_aboutUs";

    /**
     * 设置--退出登录
     */
    public static final String RECORD_USER_SETTING_EXIT = "user_setting_exit";

    /**
     * 消息界面新建群组
     */
    public static final String RECORD_MSG_CREATEGROUP = "msg_createGroup";

    /**
     * 消息界面加入群组
     */
    public static final String RECORD_MSG_JOINGROUP = "msg_joinGroup";

    /**
     * 消息界面发送消息统计
     */
    public static final String RECORD_MSG_SEND = "msg_send";

    /**
     * 消息群组申请
     */
    public static final String RECORD_MSG_GROUPAPPLY = "msg_groupApply";

    /**
     * 消息推荐群组
     */
    public static final String RECORD_MSG_RECOMMENDGROUP = "msg_recommendGroup";

    /**
     * 短信验证码
     */
    public static final String SMS_REGISTER = "register";
    /**
     * Values naming which flow an SMS code is requested for, alongside SMS_REGISTER.
     */
    public static final String SMS_FINDPWD = "findpwd";
    public static final String SMS_MODIFYPWD = "modifypwd";

    /**
     * 公司服务电话
     */

    public static final String SERVICE_PHONE = "4000000000";

    /*通知标识*/
    public static final String NOTIFICATION_DIVIDE_FLAG = "^^";

    /**
     * 个人中心 打开输入法
     */

    public static final String OPEN_INPUT_KEYBOARD = "open_input_keyboard";

    /**
     * 扫描二维码请求码
     */
    public static final int ZXING_REQ_CODE = 16;

    /**
     * 欢迎数据缓存
     */
    public static final String LOCATION_DATABASE_NAME = "db_weather.db";
    /**
     * Int codes whose values overlap across pairs; for example ALL_CAMPAIGNS and FROM_TOP are both
     * 0. Each code is meaningful only against its own pair.
     */
    public static final int MY_CAMPAIGNS = 1;
    public static final int ALL_CAMPAIGNS = 0;
    public static final int FROM_TOP = 0;
    public static final int FROM_BOTTOM = 1;
    public static final int ISCOLLECTED_OK = 3;
    public static final int NETWORK_NOT_AVAILABLE = 509;
    public static final boolean IS_RELOAD_APP = true;

    /**
     * 发布商机成功后的广播
     */
    public static final String NOTIFCATION_ADD_MESSAGE = PACKAGE_NAME + ".NOTIFCATION_ADD_MESSAGE";

    /**
     * 上传照片的最大宽高, JPEG质量和大小(KB)
     */
    public static final int PHOTO_MAX_WIDTH = 720;
    /**
     * Upper bounds for uploaded photos: 720 × 1280 px, JPEG quality 75 out of 100, and a size of
     * 100 KB per the comment above.
     */
    public static final int PHOTO_MAX_HEIGHT = 1280;
    public static final int PHOTO_MAX_QUALITY = 75;
    public static final long PHOTO_MAX_SIZE = 100;

    /**
     * 接口返回码
     */
    public static final class ResultCode {
        /**
         * Kept as a String so "000" can be compared with equals against the raw reply code. Parsed
         * as an int, it would become 0.
         */
        public static final String SUCCESS = "000";
    }

    /**
     * 文件类型，可以用来获得文件目录
     */
    public static enum FileType {
        /**
         * Seven file kinds. Any code keyed on ordinal() would shift if a constant were inserted or
         * moved.
         */
        FILE_TYPE_AUDIO,
        FILE_TYPE_VIDEO,
        FILE_TYPE_IMAGE,
        FILE_TYPE_TMP,
        FILE_TYPE_THUMBNAIL,
        FILE_TYPE_MARKET_IMAGE,
        FILE_IAMGE_LICENSE,
    }
}
