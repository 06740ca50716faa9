/*
 * Loads the product information page for the "pid" extra into a WebView with JavaScript enabled,
 * and keeps a progress dialog up until the page reports full progress.
 */
package com.melnotia.financeapp.activities.product;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.api.ApiUrls;
import com.melnotia.financeapp.base.XTActionBarActivity;

/**
 * Description  产品信息
 */
public class ProductInfoActivity extends XTActionBarActivity {
    private static final String TAG = ProductInfoActivity.class.getSimpleName();

    private WebView webView;

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.product_info_activity);
        initView();

        webView = (WebView) findViewById(R.id.webView);
        showProgressDialog("正在加载.....", false);
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            String pid = extras.getString("pid");
            webView.loadUrl(ApiUrls.productUrl+"/"+pid);
            webView.getSettings().setJavaScriptEnabled(true);
            // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
            // handing URLs to another app.
            webView.setWebViewClient(new WebViewClient(){});
            webView.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Intermediate progress values leave the dialog showing; it is removed only
                    // when progress reaches 100.
                    if (newProgress == 100) {
                        removeProgressDialog();
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
        }

    }

    private void initView() {
        getXTActionBar().setTitleText("产品信息");
    }
}
