package com.melnotia.financeapp.activities.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatui.db.UserDao;
import com.easemob.chatui.domain.User;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.MainActivity;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.commons.Config;
import com.melnotia.financeapp.commons.PreferenceUtils;
import com.melnotia.financeapp.entities.UserInfoEntity;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.utils.CommonUtil;
import com.melnotia.financeapp.utils.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录 / 注册入口
 */
public class LoginOrRegisterActivity extends XTActionBarActivity implements View.OnClickListener {

    private static final String TAG = LoginOrRegisterActivity.class.getSimpleName();

    private EditText mPhoneEdit;
    private EditText mPwdEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.login_or_register);
        getXTActionBar().setTitleText(R.string.login_btn);
        PreferenceUtils.init(this);
        mPhoneEdit = (EditText) findViewById(R.id.login_phone);
        mPwdEdit = (EditText) findViewById(R.id.login_pwd);
        mPhoneEdit.setText(PreferenceUtils.getInstance().getPhone());
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_forget).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_btn) {
            login(mPhoneEdit.getText().toString().trim(), mPwdEdit.getText().toString().trim());
        } else if (v.getId() == R.id.login_register) {
            startActivity(new Intent(this, RegisterActivity.class).putExtras(getIntent()));
        } else if (v.getId() == R.id.login_forget) {
            startActivity(new Intent(this, SetpwdActivity.class).putExtra("phone", mPhoneEdit.getText().toString().trim()));
        }
    }

    private void login(final String phone, String password) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            showToast(getString(R.string.login_empty));
            return;
        }
        final String pwd = MD5Util.MD5(password);
        showProgressDialog();
        performRequest(new GsonRequest<UserInfoEntity>(Request.Method.POST, BizConstants.LOGIN_URL, UserInfoEntity.class,
                new Response.Listener<UserInfoEntity>() {
                    @Override
                    public void onResponse(UserInfoEntity response) {
                        removeProgressDialog();
                        onLoggedIn(response, phone, pwd);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                removeProgressDialog();
                onShowErrorMsg(volleyError);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("phone", phone);
                params.put("pwd", pwd);
                params.put("ctype", "android");
                params.put("appv", CommonUtil.getVersionName(LoginOrRegisterActivity.this));
                return params;
            }
        });
    }

    /**
     * 与闪屏页自动登录一样保存登录信息，资料未完善的先去完善资料
     */
    final void onLoggedIn(UserInfoEntity user, String phone, String pwd) {
        saveLogin(this, user, phone, pwd);
        if (!UserInfoEntity.CONSTANT_FULL.equals(user.getIsfull())) {
            startNext(PerfectInfoActivity.class);
            return;
        }
        EMChatManager.getInstance().login(user.getUid(), pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                MyApplication.getInstance().setUserName(PreferenceUtils.getInstance().getUID());
                MyApplication.getInstance().setPassword(PreferenceUtils.getInstance().getPwd());
                // 与注册后一样取好友列表，最近会话按它列出
                MyApplication.getInstance().getRequestQueue().add(new GsonRequest<User.Users>(BizConstants.USER_ATTENTION_URL + "?"
                        + new RequestParamsWrapper(new HashMap<String, String>(), true).getParamsString(), User.Users.class,
                        new Response.Listener<User.Users>() {
                            @Override
                            public void onResponse(User.Users users) {
                                Map<String, User> contacts = new HashMap<String, User>();
                                for (User u : users.mUsers) {
                                    contacts.put(u.getUsername(), u);
                                }
                                MyApplication.getInstance().setContactList(contacts);
                                new UserDao(MyApplication.getInstance()).replaceContactList(users.mUsers);
                            }
                        }, null));
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        startNext(MainActivity.class);
    }

    /**
     * 保存登录信息，登录与注册共用
     */
    static void saveLogin(Context context, UserInfoEntity user, String phone, String pwd) {
        MyApplication.getInstance().setUserToken(user);
        MyApplication.getInstance().setCurrentUserInfo(user);
        Config.getInstance(context).setAutoLogin(true);
        PreferenceUtils.init(context);
        PreferenceUtils.getInstance().savePhone(phone);
        PreferenceUtils.getInstance().setPwd(pwd);
        if (!TextUtils.isEmpty(user.getArea())) {
            PreferenceUtils.getInstance().saveUserLocation(user.getArea());
        }
    }

    /**
     * 沿用启动时的 intent，推送带来的参数随之传下去
     */
    private void startNext(Class<?> cls) {
        Intent intent = getIntent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(this, cls);
        startActivity(intent);
        finish();
    }

    @Override
    public String setTag() {
        return TAG;
    }

}
