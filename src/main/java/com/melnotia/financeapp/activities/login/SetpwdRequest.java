/*
 * Sends a set-password request through Volley, building its parameters from the owning
 * SetpwdActivity's phone, login type, password and captcha. The reply is handed to the listener as
 * a UserInfoEntity.
 */
package com.melnotia.financeapp.activities.login;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.melnotia.financeapp.entities.UserInfoEntity;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.utils.CommonUtil;
import com.melnotia.financeapp.utils.MD5Util;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class SetpwdRequest extends GsonRequest<UserInfoEntity>{

    /**
     * Volley reads the activity's fields when it builds the request body, not at construction, so
     * values changed on the activity before the send are the ones sent.
     */
    private final SetpwdActivity activity;

    SetpwdRequest(final SetpwdActivity activity, int method, String url, Type type,
                  Response.Listener<UserInfoEntity> listener, Response.ErrorListener errorListener) {
        super(method, url, type, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", activity.mUserName);
        params.put("loginNum", "");
        params.put("loginType", activity.loginType);
        // The password goes out only as its MD5 hash, never in plain text.
        params.put("pwd", MD5Util.MD5(activity.mPassword));
        params.put("validateCode", activity.mCaptcha);
        params.put("ctype", "android");
        params.put("os", "android");
        // The OS version and app version come from CommonUtil.
        params.put("osv", CommonUtil.getAndroidSDK());
        params.put("appv", CommonUtil.getVersionName(activity));
        params.put("yuncid", "1");
        params.put("yunuid", "1");
        return params;
    }
}
