package com.melnotia.financeapp.activities.login;

import com.android.volley.Request;
import com.android.volley.Response;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.Constants;
import com.melnotia.financeapp.entities.UserInfoEntity;

/**
 * 忘记密码：短信验证码验证后设置新密码
 */
public class SetpwdActivity extends RegisterActivity {

    String loginType = "phone";

    @Override
    int getTitleRes() {
        return R.string.setpwd_title;
    }

    @Override
    String getSmsType() {
        return Constants.SMS_FINDPWD;
    }

    @Override
    Request<?> submitRequest() {
        return new SetpwdRequest(this, Request.Method.POST, BizConstants.FIND_PWD_OK_URL, UserInfoEntity.class,
                new Response.Listener<UserInfoEntity>() {
                    @Override
                    public void onResponse(UserInfoEntity user) {
                        removeProgressDialog();
                        showToast(getString(R.string.setpwd_done));
                        finish();
                    }
                }, errorListener);
    }
}
