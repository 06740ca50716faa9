/*
 * Lets a signed-in user change their password. The confirm button checks three fields (current,
 * new and confirmation) in order, and only when all checks pass does updatePW send the request.
 * updatePW reads uid and token from the application's current user, passes both passwords through
 * MD5Util.MD5 and issues a Volley PUT. On success the screen closes; on failure it stays open with
 * an error shown. Each field has a clear icon whose visibility follows that field's text through a
 * TextWatcher and its focus through a FouseWatcher. onCreate sets the layout before initView and
 * setContent, because both look up views by id.
 */
package com.melnotia.financeapp.activities.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;
import com.melnotia.financeapp.utils.MD5Util;

import java.util.HashMap;
import java.util.Map;

public class UpdatePassActivity extends XTActionBarActivity {

    @Override
    public String setTag(){
        return TAG;
    }

    private static final String TAG = UpdatePassActivity.class.getSimpleName();
    EditText oldText;
    EditText newText1;
    EditText newText2;

    /**
     * Clear icons, each paired with one field by its click listener, its text watcher and its
     * focus watcher: clear with newText2, clear1 with newText1 and clear2 with oldText.
     */
    ImageView clear;
    ImageView clear1;
    ImageView clear2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setXTContentView(R.layout.setting_update_pass_activity);

        getIntent().getExtras();

        initView();
        setContent();
    }

    private void setContent() {
        findViewById(R.id.is_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and only the first failure is shown. Emptiness is tested
                // on trimmed text but length on raw text. For example, "  abc" passes the empty
                // check but fails the minimum-length check, since its length is 5 and the minimum
                // is 6.
                if(TextUtils.isEmpty(oldText.getText().toString().trim())){
                    showToast("请输入原密码",Toast.LENGTH_SHORT);
                }else if(TextUtils.isEmpty(newText1.getText().toString().trim())){
                    showToast("请输入新密码",Toast.LENGTH_SHORT);
                }else if(newText1.getText().toString().length()<6){
                    Toast.makeText(UpdatePassActivity.this, getString(R.string.password_not_valid_min), Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(newText2.getText().toString().trim())){
                    showToast("请确认新密码！",Toast.LENGTH_SHORT);
                }else if(newText2.getText().toString().length()<6){
                    Toast.makeText(UpdatePassActivity.this, getString(R.string.password_not_valid_min), Toast.LENGTH_SHORT).show();
                }else if(!newText1.getText().toString().trim().equals(newText2.getText().toString().trim())){
                    showToast("两次输入的密码不一样!", Toast.LENGTH_SHORT);
                }else{
                    updatePW();
                }
            }
        });

    }





    /**
     * Shows a progress dialog, which both response callbacks remove, logs an analytics event, then
     * builds and queues the request. It expects the application to hold a current user with a uid
     * and a token.
     */
    final void updatePW(){
        showProgressDialog("正在加载.....",false);
        MobclickAgent.onEvent(UpdatePassActivity.this, "SettingModifyPWDViewController", "onclick");

        UserInfoEntity currentUserInfo=MyApplication.getInstance().getCurrentUserInfo();
        
        Map<String, String> params = new HashMap<String,String>();
        params.put("uid", currentUserInfo.getUid());
        params.put("token", currentUserInfo.getToken());

        // The server receives the values returned by MD5Util.MD5, not the typed text.
        params.put("oldpwd", MD5Util.MD5(oldText.getText().toString()));
        params.put("newpwd", MD5Util.MD5(newText1.getText().toString()));

        // The passwords go in the request body, not in the URL, where logs would keep them.
        final RequestParamsWrapper paramsWrapper = new RequestParamsWrapper(params,true);
        String url = BizConstants.SETTING_PASS_WORD_URL;

        // The body argument is null; the parameters reach the request through the getParams
        // override below.
        GsonRequest<Map> gsonObjRequest=new GsonRequest<Map>(Request.Method.PUT,url,null, new Response.Listener<Map>() {
            @Override
            public void onResponse(Map response) {

                // On success the dialog is removed and the activity finishes, returning to the
                // previous screen.
                showToast("修改成功！",Toast.LENGTH_LONG);
                removeProgressDialog();
                finish();
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the activity stays open with its fields still filled, so the user can
                // correct them and confirm again.
                onShowErrorMsg(error);
                removeProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return paramsWrapper.getParams();
            }
        };

        performRequest(gsonObjRequest);
        
        
    }

    private void initView(){
        getXTActionBar().setTitleText("修改密码");

        oldText=(EditText) findViewById(R.id.old_pass);
        newText1=(EditText) findViewById(R.id.new_pass1);
        newText2=(EditText) findViewById(R.id.new_pass2);

        clear= (ImageView) findViewById(R.id.clear);
        // Each clear icon empties only the field it is paired with.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newText2.setText("");
            }
        });


        clear1= (ImageView) findViewById(R.id.clear1);
        clear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newText1.setText("");
            }
        });

        clear2= (ImageView) findViewById(R.id.clear2);
        clear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldText.setText("");
            }
        });

        newText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Hides the icon only when the field is empty and focused. Any text change while
                // the field is unfocused leaves the icon visible, and typing a first character
                // shows it again.
                if(TextUtils.isEmpty(charSequence) && newText2.isFocused()){
                    clear.setVisibility(View.INVISIBLE);
                }else{
                    clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        newText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(TextUtils.isEmpty(charSequence) && newText1.isFocused()){
                    clear1.setVisibility(View.INVISIBLE);
                }else{
                    clear1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        oldText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(TextUtils.isEmpty(charSequence) && oldText.isFocused()){
                    clear2.setVisibility(View.INVISIBLE);
                }else{
                    clear2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Focus listeners are attached after the icons are bound. Losing focus always hides a
        // field's icon; gaining focus shows it only if the field already has text.
        oldText.setOnFocusChangeListener(new FouseWatcher(oldText, R.id.clear2));

        newText1.setOnFocusChangeListener(new FouseWatcher(newText1, R.id.clear1));

        newText2.setOnFocusChangeListener(new FouseWatcher(newText2, R.id.clear));
    }

    /**
     * Focus listener that keeps a clear icon visible only while its field is focused and not
     * empty.
     */
    class FouseWatcher implements View.OnFocusChangeListener{


        private TextView mInput;
        private ImageView clear;

        public FouseWatcher(TextView mInput,ImageView clear){
            this.mInput=mInput;
            this.clear=clear;
        }

        /**
         * Looks up the icon through the activity's findViewById, so it must be built after the
         * content view is set.
         */
        public FouseWatcher(TextView mInput,int resource){
            this.mInput=mInput;
            this.clear= (ImageView) findViewById(resource);
        }

        @Override
        public void onFocusChange(View view, boolean b) {
            if(b && !TextUtils.isEmpty(mInput.getText())){
                clear.setVisibility(View.VISIBLE);
            }else{
                clear.setVisibility(View.INVISIBLE);
            }
        }
    }
}
