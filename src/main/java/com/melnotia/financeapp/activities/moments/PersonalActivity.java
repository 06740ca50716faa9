package com.melnotia.financeapp.activities.moments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.UserInfoEntity;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人资料: the signed-in user's name, title and company, from SettingsActivity's "mUserInfo"
 * extra (a UserInfoEntity), saved to PERSONMODIFY_URL. After a save it finishes with result 4444,
 * on which SettingsActivity closes too.
 */
public class PersonalActivity extends XTActionBarActivity {

    private static final String TAG = PersonalActivity.class.getSimpleName();

    EditText mName;
    EditText mTitle;
    EditText mCompany;

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.personal_activity);
        getXTActionBar().setTitleText("个人资料");
        UserInfoEntity user = (UserInfoEntity) getIntent().getSerializableExtra("mUserInfo");
        if (user == null) {
            user = MyApplication.getInstance().getCurrentUserInfo();
        }
        mName = (EditText) findViewById(R.id.personal_name);
        mTitle = (EditText) findViewById(R.id.personal_title);
        mCompany = (EditText) findViewById(R.id.personal_company);
        mName.setText(user.getName());
        mTitle.setText(user.getTitles());
        mCompany.setText(user.getCompanyName());
        findViewById(R.id.personal_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    final void save() {
        showProgressDialog("正在修改", false);
        final Map<String, String> params = new HashMap<String, String>();
        params.put("username", mName.getText().toString().trim());
        params.put("userid", MyApplication.getInstance().getCurrentUserInfo().getUid());
        params.put("titles", mTitle.getText().toString().trim());
        params.put("companyname", mCompany.getText().toString().trim());
        performRequest(new GsonRequest<BaseResponseWrapper<BaseResponseWrapper.EmptyEntity>>(Request.Method.POST,
                BizConstants.PERSONMODIFY_URL, new TypeToken<BaseResponseWrapper<BaseResponseWrapper.EmptyEntity>>() {
        }.getType(), new Response.Listener<BaseResponseWrapper<BaseResponseWrapper.EmptyEntity>>() {
            @Override
            public void onResponse(BaseResponseWrapper<BaseResponseWrapper.EmptyEntity> response) {
                removeProgressDialog();
                if (response.getRestcode() == 0) {
                    showToast("修改成功", 0);
                    setResult(4444);
                    finish();
                } else {
                    showToast(response.getMessage(), 0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
                onShowErrorMsg(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return new RequestParamsWrapper(params, true).getParams();
            }
        });
    }
}
