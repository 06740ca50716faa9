/*
 * Fetches a product's business description by product id, sending the current user's uid and token
 * in the query while a progress dialog is shown. The id is read from the launch extras in onCreate
 * before the request is sent. Failures are reported through onShowErrorMsg.
 */
package com.melnotia.financeapp.activities.product;

import android.os.Bundle;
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
 * Des:  借款指南产品的 介绍
 */
public class ProductDescActivity extends XTActionBarActivity {

    private static final String TAG = ProductProcessActivity.class.getSimpleName();

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setXTContentView(R.layout.product_desc_activity);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, pid stays null, and Java string concatenation then puts the text
            // null into the request path.
            pid = bundle.getString("pid");
        }
        webView = (WebView) findViewById( R.id.webView ) ;
        initView();
        // loadDetail runs after pid has been read, because the request URL is built from it
        // straight away.
        loadDetail();
    }

    /** 产品 ID */
    private String pid ;

    /**
     * webView
     */
    WebView webView ;

    /**
     * 加载业务介绍
     */
    private void loadDetail() {
        showProgressDialog("正在加载.....", false);
        UserInfoEntity userInfo = MyApplication.getInstance().getCurrentUserInfo();
        Map<String, String> paramsMap = new HashMap<String, String>();
        // Both values are read from the current user at call time. RequestParamsWrapper turns them
        // into the query string that follows the id in the URL.
        paramsMap.put( "uid" , userInfo.getUid());
        paramsMap.put( "token" , userInfo.getToken());
        RequestParamsWrapper wrapper = new RequestParamsWrapper(paramsMap, true);
        performRequest(new GsonRequest<ProductAppointmentEntity>(
                ApiUrls.PRODUCT_DESC  +"/" + pid + "?" + wrapper.getParamsString(),
                ProductAppointmentEntity.class, new Response.Listener<ProductAppointmentEntity>() {
            @Override
            public void onResponse(ProductAppointmentEntity info) {
                removeProgressDialog();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                removeProgressDialog();
                onShowErrorMsg(error);
            }
        }));
    }


    private void initView() {
        getXTActionBar().setTitleText("业务介绍");
    }
}
