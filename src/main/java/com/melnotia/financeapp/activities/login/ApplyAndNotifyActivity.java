package com.melnotia.financeapp.activities.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.biz.BizConstants;
import com.melnotia.financeapp.entities.NpArameterResponse;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 加好友：向服务端匹配到的人（extras uname, Uid）发出好友申请，可附理由（reason）
 */
public class ApplyAndNotifyActivity extends XTActionBarActivity {

    private static final String TAG = ApplyAndNotifyActivity.class.getSimpleName();

    private EditText mReasonEdit;

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.apply_notify_activity);
        getXTActionBar().setTitleText("加好友");
        ((TextView) findViewById(R.id.apply_notify_name)).setText(getIntent().getStringExtra("uname"));
        mReasonEdit = (EditText) findViewById(R.id.apply_notify_reason);
        mReasonEdit.setText(getIntent().getStringExtra("reason"));
        findViewById(R.id.apply_notify_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
    }

    /**
     * Adds the friend with the same POST as the follow buttons: uid and oid in the form.
     */
    final void apply() {
        showProgressDialog("处理中");
        performRequest(new GsonRequest<NpArameterResponse>(Request.Method.POST, BizConstants.USER_ATTENTION_URL,
                NpArameterResponse.class, new Response.Listener<NpArameterResponse>() {
            @Override
            public void onResponse(NpArameterResponse response) {
                removeProgressDialog();
                showToast("好友申请已发送");
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
                onShowErrorMsg(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("oid", getIntent().getStringExtra("Uid"));
                params.put("reason", mReasonEdit.getText().toString().trim());
                return new RequestParamsWrapper(params, true).getParams();
            }
        });
    }
}
