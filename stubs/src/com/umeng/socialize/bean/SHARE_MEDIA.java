// Stand-in for the Umeng social share SDK v4 SHARE_MEDIA: the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { QQ, SINA, WEIXIN, WEIXIN_CIRCLE }
