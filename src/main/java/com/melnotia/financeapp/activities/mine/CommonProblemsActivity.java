/*
 * Opens the common-problems screen: onCreate inflates a layout that holds a WebView, sets the
 * title and starts a request. The request goes to the common-problems endpoint with the current
 * user's uid and token. Its result is parsed into ProductAppointmentEntity and passed to response
 * and error listeners built with this activity.
 */
package com.melnotia.financeapp.activities.mine;

import android.os.Bundle;
import android.webkit.WebView;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.activities.product.ProductProcessActivity;
import com.melnotia.financeapp.api.ApiUrls;
import com.melnotia.financeapp.entities.ProductAppointmentEntity;
import com.melnotia.financeapp.entities.UserInfoEntity;
import com.melnotia.financeapp.entities.base.GsonRequest;
import com.melnotia.financeapp.entities.base.RequestParamsWrapper;

import java.util.HashMap;
import java.util.Map;

public class CommonProblemsActivity extends XTActionBarActivity {

    private static final String TAG = ProductProcessActivity.class.getSimpleName();

    WebView webView;

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.product_desc_activity);
        getIntent().getExtras();
        // Kept as a field, looked up after setXTContentView so the view exists in the inflated
        // layout.
        webView = (WebView) findViewById(R.id.webView);

        initView();
        loadProductAppointment();
    }

    private void loadProductAppointment() {
        showProgressDialog("正在加载.....", false);
        // Requires a current user: a null UserInfoEntity throws at getUid before any request is
        // made, and the uid and token go into the query as the request's only parameters.
        UserInfoEntity userInfo = MyApplication.getInstance().getCurrentUserInfo();
        Map<String, String> params = new HashMap<>();
        params.put("uid", userInfo.getUid());
        params.put("token", userInfo.getToken());
        RequestParamsWrapper paramsWrapper = new RequestParamsWrapper(params, true);
        performRequest(new GsonRequest<>(ApiUrls.COMMON_PROBLEMS_URL + "?" + paramsWrapper.getParamsString(),
                ProductAppointmentEntity.class, new CommonProblemsResponseListener(this),
                new CommonProblemsErrorListener(this)));
    }

    private void initView() {
        getXTActionBar().setTitleText("常见问题");
    }

}
