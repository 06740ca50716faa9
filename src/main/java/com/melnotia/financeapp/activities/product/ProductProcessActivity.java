/*
 * Requests the subscription process of the product whose id comes in the "pid" extra. onCreate
 * stores the id, looks up the WebView and sets the title, and then requestProcessInfo builds
 * processUrl/pid with the current user's uid and token in the query string. The reply is parsed
 * into a ProductAppointmentEntity and only logged. The progress dialog closes on both outcomes,
 * and errors go to onShowErrorMsg.
 */
package com.melnotia.financeapp.activities.product;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.api.ApiUrls;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.entities.ProductAppointmentEntity;
import com.melnotia.financeapp.entities.UserInfoEntity;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Description  认购流程
 */
public class ProductProcessActivity extends XTActionBarActivity {

    private static final String TAG = ProductProcessActivity.class.getSimpleName();

    WebView webView;

    /**
     * Must be read before requestProcessInfo runs, because the URL path is built from it. Without
     * extras it stays null, and the string "null" is concatenated into the path.
     */
    private String pid;

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.product_process_activity);
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            pid = extras.getString("pid");
        }
        webView = (WebView) findViewById(R.id.webView);

        initView();
        requestProcessInfo();
    }

    private void requestProcessInfo(){
        showProgressDialog("正在加载.....", false);
        // The current user's uid and token go into the query string, not into a body.
        UserInfoEntity userInfoEntity = MyApplication.getInstance().getCurrentUserInfo();
        Map<String, String> params = new HashMap<>();
        params.put("uid", userInfoEntity.getUid());
        params.put("token", userInfoEntity.getToken());
        RequestParamsWrapper params1 = new RequestParamsWrapper(params, true);
        GsonRequest<ProductAppointmentEntity> gsonRequest = new GsonRequest<ProductAppointmentEntity>(ApiUrls
                .processUrl + "/"+pid+"?" + params1.getParamsString(),
                ProductAppointmentEntity.class, new Response.Listener<ProductAppointmentEntity>() {
            @Override
            public void onResponse(ProductAppointmentEntity response) {
                Log.d(TAG, "get product process response:" + response);
                removeProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "get product process error:" + error.getMessage());
                removeProgressDialog();
                onShowErrorMsg(error);
            }
        });
        // noinspection unchecked
        performRequest(gsonRequest);
    }

    private void initView() {
        getXTActionBar().setTitleText("认购流程");
    }
}
