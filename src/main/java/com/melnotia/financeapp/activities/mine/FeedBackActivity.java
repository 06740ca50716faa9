/*
 * Lets the user type feedback and posts it to the feedback endpoint. onCreate inflates the layout,
 * sets the title and wires the confirm button. Only non-empty text reaches inputFeedBack, which
 * posts the user id and token, device model, app version and the text. Success shows a toast and
 * closes the screen, while failure shows the error and keeps the screen open.
 */
package com.melnotia.financeapp.activities.mine;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.UserInfoEntity;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends XTActionBarActivity{

    private static final String TAG = FeedBackActivity.class.getSimpleName();
    EditText mEditText;
    
    @Override
    public String setTag() {
        return TAG;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.setting_feed_back_activity);
        getIntent().getExtras();
        initView();
        setContent();
    }

    private void setContent() {
        // Assigned before the click listener can run; getParams reads this field again when the
        // request is built.
        mEditText = (EditText) findViewById(R.id.input_text);
        
        findViewById(R.id.is_ok).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Only a completely empty box is rejected; whitespace-only text passes this check
                // and is sent.
                if(TextUtils.isEmpty(mEditText.getText().toString())){
                    showToast("您还没有输入反馈意见哦!", 0);
                }else{
                    inputFeedBack();
                }
            }
        });
    }
    
    final void inputFeedBack(){
        MobclickAgent.onEvent(this, "SettingsSuggestionsViewController", "onclick");
        // The dialog stays up until one of the two callbacks removes it.
        showProgressDialog("正在加载.....",false);
        GsonRequest<?> request = new GsonRequest<Object>(Request.Method.POST, 
                BizConstants.SETTING_FEED_BACK_URL, null,
                new Response.Listener<Object>(){

            @Override
            public void onResponse(Object response) {
                showToast("提交成功！", 1);
                removeProgressDialog();
                // The screen closes only after a successful post.
                finish();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                onShowErrorMsg(error);
                // On error the activity stays open with the typed text intact, so it can be sent
                // again.
                removeProgressDialog();
            }
        }){

            @Override
            public int compareTo(Request<Object> other) {
                // Reports equal ordering against any other request, in place of Volley's default
                // priority-and-sequence comparison.
                return 0;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Called when Volley builds the body, so the user data and text are read at send
                // time rather than when the request object is created.
                UserInfoEntity currentUserInfo = MyApplication.getInstance().getCurrentUserInfo();
                Map<String,String> params = new HashMap<String,String>();
                params.put("uid", currentUserInfo.getUid());
                params.put("token", currentUserInfo.getToken());
                params.put("phoneType", Build.MODEL);
                params.put("os", "android");
                params.put("appv",CommonUtil.getVersionName(FeedBackActivity.this));
                Log.i("------------>", Build.MODEL+Build.VERSION.RELEASE+Build.VERSION.SDK);
                params.put("detail",mEditText.getText().toString()+"");
                return params;
            }
        };
        
        performRequest(request);
    }

    private void initView() {
        getXTActionBar().setTitleText("意见反馈");
    }

}
