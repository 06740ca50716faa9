/*
 * Holds the fixed values for signing in through Weibo OAuth 2.0: the app key, the callback page
 * the SDK login needs, and the comma-separated list of permissions requested from the user.
 */
package com.melnotia.financeapp.sina;

public interface Constants {

    /**
     * 微博应用的 APP_KEY
     */
    public static final String APP_KEY      = "YOUR_APP_KEY";

    /**
     * 授权回调页，没有定义将无法使用 SDK 认证登录。
     */
    public static final String REDIRECT_URL = "https://sns.whalecloud.com/";

    /**
     * Scope 是 OAuth2.0 授权机制中 authorize 接口的一个参数，列出向用户申请的权限。
     */
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";
}
