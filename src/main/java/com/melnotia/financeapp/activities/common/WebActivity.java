package com.melnotia.financeapp.activities.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.entities.ImageBrowserJs;

/**
 * 网页: shows the page of extra "url" with extra "title" in the title bar (links, feed pages, notices).
 */
public class WebActivity extends XTActionBarActivity {

    private static final String TAG = WebActivity.class.getSimpleName();
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    private WebView mWebView;

    public static Bundle buildParams(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        bundle.putString(EXTRA_TITLE, title);
        return bundle;
    }

    public static void startActivity(Context context, String url, String title) {
        context.startActivity(new Intent(context, WebActivity.class).putExtras(buildParams(url, title)));
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        getXTActionBar().setTitleText(TextUtils.isEmpty(title) ? "" : title);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // links open in this screen, not in a browser
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.addJavascriptInterface(new ImageBrowserJs(this), "ImageBrowserJs");
        setXTContentView(mWebView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
