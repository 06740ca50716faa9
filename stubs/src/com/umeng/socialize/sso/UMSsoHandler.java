// Stand-in for the Umeng social share SDK v4 UMSsoHandler: a platform sign-in handler, registered by its request code.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
    private final int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    /** No sign-in is started by this stand-in, so an activity result carries nothing to take. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
