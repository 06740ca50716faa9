package com.melnotia.financeapp.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.Constants;
import com.melnotia.financeapp.entities.UserInfoEntity;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.utils.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号 + 短信验证码注册，注册后去完善资料
 */
public class RegisterActivity extends XTActionBarActivity implements View.OnClickListener {

    private static final String TAG = RegisterActivity.class.getSimpleName();

    String mUserName;
    String mPassword;
    String mCaptcha;

    private EditText mPhoneEdit;
    private EditText mCodeEdit;
    private EditText mPwdEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.register_activity);
        getXTActionBar().setTitleText(getTitleRes());
        mPhoneEdit = (EditText) findViewById(R.id.register_phone);
        mCodeEdit = (EditText) findViewById(R.id.register_code);
        mPwdEdit = (EditText) findViewById(R.id.register_pwd);
        mPhoneEdit.setText(getIntent().getStringExtra("phone"));
        findViewById(R.id.register_get_code).setOnClickListener(this);
        findViewById(R.id.register_submit).setOnClickListener(this);
        findViewById(R.id.register_agreement).setOnClickListener(this);
    }

    int getTitleRes() {
        return R.string.register_title;
    }

    /**
     * 短信验证码的类型
     */
    String getSmsType() {
        return Constants.SMS_REGISTER;
    }

    @Override
    public void onClick(View v) {
        mUserName = mPhoneEdit.getText().toString().trim();
        mCaptcha = mCodeEdit.getText().toString().trim();
        mPassword = mPwdEdit.getText().toString().trim();
        if (v.getId() == R.id.register_get_code) {
            sendCode();
        } else if (v.getId() == R.id.register_agreement) {
            startActivity(new Intent(this, AgreementActivity.class));
        } else if (TextUtils.isEmpty(mUserName) || TextUtils.isEmpty(mCaptcha) || TextUtils.isEmpty(mPassword)) {
            showToast(getString(R.string.login_empty));
        } else {
            showProgressDialog();
            performRequest(submitRequest());
        }
    }

    private void sendCode() {
        performRequest(new GsonRequest<BaseResponseWrapper.EmptyEntity>(Request.Method.POST, BizConstants.SMS_URL,
                BaseResponseWrapper.EmptyEntity.class, new Response.Listener<BaseResponseWrapper.EmptyEntity>() {
            @Override
            public void onResponse(BaseResponseWrapper.EmptyEntity response) {
                showToast(getString(R.string.register_code_sent));
            }
        }, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("phone", mUserName);
                params.put("type", getSmsType());
                return params;
            }
        });
    }

    Request<?> submitRequest() {
        return new RegisterRequest(this, Request.Method.POST, BizConstants.REGISTER_URL, UserInfoEntity.class,
                new Response.Listener<UserInfoEntity>() {
                    @Override
                    public void onResponse(UserInfoEntity user) {
                        removeProgressDialog();
                        LoginOrRegisterActivity.saveLogin(RegisterActivity.this, user, mUserName, MD5Util.MD5(mPassword));
                        Intent intent = new Intent(RegisterActivity.this, PerfectInfoActivity.class).putExtras(getIntent());
                        startActivity(intent);
                        finish();
                    }
                }, errorListener);
    }

    final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            removeProgressDialog();
            onShowErrorMsg(volleyError);
        }
    };

    @Override
    public String setTag() {
        return TAG;
    }
}
