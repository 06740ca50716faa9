// Stand-in for the Umeng social share SDK v4 UMWXHandler: the WeChat (chat or Moments) platform handler.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    public static final int REQUEST_CODE = 10086;
    public static final int CIRCLE_REQUEST_CODE = 10087;

    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(REQUEST_CODE);
    }

    /** Images are not compressed by this stand-in, so there is no toast about it. */
    public void showCompressToast(boolean show) {
    }

    /** Makes this the handler of WeChat Moments instead of WeChat chat. */
    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    @Override
    public int getRequestCode() {
        return toCircle ? CIRCLE_REQUEST_CODE : REQUEST_CODE;
    }
}
