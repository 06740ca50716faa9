/*
 * Sends a registration request through Volley; GsonRequest parses the reply into a UserInfoEntity,
 * and the form fields are read from the owning RegisterActivity only when Volley asks for the
 * parameters.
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

class RegisterRequest extends GsonRequest<UserInfoEntity> {

    /**
     * Its user name, password and captcha fields are read in getParams, not here, so they must be
     * set before the request is queued.
     */
    final RegisterActivity activity;

    RegisterRequest(RegisterActivity activity, int method, String url, Type type, Response.Listener<UserInfoEntity> listener, Response.ErrorListener errorListener) {
        super(method, url, type, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("phone", activity.mUserName);
        // The password goes out as MD5Util's hash, never as typed.
        paramMap.put("pwd", MD5Util.MD5(activity.mPassword));
        paramMap.put("validatecode", activity.mCaptcha);
        paramMap.put("ctype", "android");
        paramMap.put("os", "android");
        // Device values are read on each call, not cached.
        paramMap.put("osv", CommonUtil.getAndroidSDK());
        paramMap.put("appv", CommonUtil.getVersionName(activity));
        paramMap.put("yuncid","1");
        paramMap.put("yunuid","1");
        return paramMap;
    }
}
