/*
 * Shows a share screen for one market item, identified by extras in the launching intent, with the
 * custom action bar hidden. initView reads the extras, registers a broadcast receiver for two
 * actions, and wires the share button and the close image. onDestroy unregisters that receiver,
 * which keeps registration tied to this activity's lifetime. Pressing share records an analytics
 * event, builds a ShareCircleEntity from the extras and the current user's uid, and dims the
 * window to half opacity.
 */
package com.melnotia.financeapp.activities.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;
import com.melnotia.financeapp.entities.ShareCircleEntity;

public class MarketShareActivity extends XTActionBarActivity {
    private static final String TAG = MarketShareActivity.class.getSimpleName();

    private Button share_btn;

    /**
     * These three start empty. Bundle.getString returns null for a missing key, so any of them can
     * become null when the bundle lacks that entry.
     */
    String marketId = "";
    String typepos = "";
    String tittle = "";
    private RefreshShareCountReciver mReFreashRecever;
    private final String NEED_FREASH_ACTION = "MarketShareActivity.refresh";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.market_share);
        initView();
    }

    private void initView() {
        hideXTActionBar();
        mReFreashRecever = new RefreshShareCountReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NEED_FREASH_ACTION);
        intentFilter.addAction("com.refresh_share");
        // Registered here, on the path from onCreate, and released in onDestroy. Unregistering a
        // receiver that was never registered throws IllegalArgumentException, so the two calls
        // must stay paired.
        registerReceiver(mReFreashRecever, intentFilter);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            marketId = bundle.getString("marketId");
            typepos = bundle.getString("typepos");
            tittle = bundle.getString("tittle");
        }

        share_btn = (Button) findViewById(R.id.share_btn);
        share_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MarketShareActivity.this, "ActionShareClicked", "onclick");
                ShareCircleEntity shareCircleEntity = new ShareCircleEntity();
                shareCircleEntity.setRid(marketId);
                shareCircleEntity.setBusinseType(typepos);
                shareCircleEntity.setMessage(tittle);
                shareCircleEntity.setUid(MyApplication.getInstance()
                        .getCurrentUserInfo().getUid());
                // With 0.5, whatever lies under this activity's window shows through at half
                // strength.
                backgroundAlpha(0.5f);
            }
        });
        findViewById(R.id.out_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mReFreashRecever);
        super.onDestroy();
    }

    /**
     * Sets alpha on the window's layout params and applies them again; changing the attributes
     * object has no effect until setAttributes is called.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = MarketShareActivity.this.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        MarketShareActivity.this.getWindow().setAttributes(lp);

    }

    /**
     * Registered in initView for both the refresh action constant and "com.refresh_share".
     */
    public class RefreshShareCountReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }

    }

    @Override
    public String setTag() {
        return TAG;
    }
}
