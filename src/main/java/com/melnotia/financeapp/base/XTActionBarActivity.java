package com.melnotia.financeapp.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.utils.VolleyErrorHelper;

/**
 * Base activity with a title bar (XTActionBar) above the content set through setXTContentView.
 * The bar's back button calls onBackPressed until a subclass sets its own listener.
 */
public abstract class XTActionBarActivity extends XTBaseActivity {

    /**
     * Broadcast sent after the user follows or unfollows someone.
     */
    private static final String ACTION_ATTENTION_CHANGE = "every_attention_change_action";

    private LayoutInflater mInflater = null;
    private LinearLayout mRootLayout;
    private FrameLayout mContentLayout;
    private XTActionBar mXTActionBar;
    private TextView mNotifyView;
    private Handler mNotifyHandler = new Handler();
    private boolean mForeground = false;
    private BroadcastReceiver mAttentionReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);

        mRootLayout = new LinearLayout(this);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        // The window has a translucent status bar, so the content keeps below it.
        findViewById(android.R.id.content).setPadding(0, tintManager.getConfig().getPixelInsetTop(false), 0, 0);

        mXTActionBar = new XTActionBar(this);
        mXTActionBar.setBackgroundColor(getResources().getColor(R.color.red_top_bg));
        mRootLayout.addView(mXTActionBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.actionbar_height)));

        mNotifyView = new TextView(this);
        mNotifyView.setGravity(Gravity.CENTER);
        mNotifyView.setPadding(0, 20, 0, 20);
        mNotifyView.setTextColor(Color.WHITE);
        mNotifyView.setBackgroundColor(Color.argb(200, 0, 0, 0));
        mNotifyView.setVisibility(View.GONE);
        mRootLayout.addView(mNotifyView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mContentLayout = new FrameLayout(this);
        mRootLayout.addView(mContentLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        initXTActionBar();

        mAttentionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The screen in the foreground is the one where the change was made.
                onAttentionChange(mForeground);
            }
        };
        registerReceiver(mAttentionReceiver, new IntentFilter(ACTION_ATTENTION_CHANGE));
    }

    private void initXTActionBar() {
        mXTActionBar.setLeftImage(R.drawable.ic_back);
        mXTActionBar.setActionBarBackground(R.color.theme_color);
        mXTActionBar.setTitleTextColor(getResources().getColor(R.color.gl_title_color));
        mXTActionBar.setTitleTextBold(false);
        mXTActionBar.enableShadow();
        mXTActionBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mForeground = false;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mAttentionReceiver);
        mNotifyHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Called when someone was followed or unfollowed, with true when it happened on this screen.
     */
    protected void onAttentionChange(boolean isMyOperation) {
    }

    @Override
    protected void onNetStateChanged(boolean netState) {
    }

    /**
     * 设置内容布局
     */
    @Override
    public void setXTContentView(int layoutResId) {
        mContentLayout.removeAllViews();
        mInflater.inflate(layoutResId, mContentLayout, true);
        setContentView(mRootLayout);
    }

    /**
     * 设置内容布局
     */
    @Override
    public void setXTContentView(View view) {
        mContentLayout.removeAllViews();
        mContentLayout.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(mRootLayout);
    }

    /**
     * 返回XTActionBar
     */
    public XTActionBar getXTActionBar() {
        return mXTActionBar;
    }

    /**
     * 隐藏XTActionBar
     */
    public void hideXTActionBar() {
        mXTActionBar.setVisibility(View.GONE);
    }

    public void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public void showLongText(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    /**
     * Starts the activity sliding in from the right.
     */
    public void startAnimActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
    }

    /**
     * Shows the message in a bar under the title bar. A tap hides it and calls the listener, e.g.
     * to load again.
     */
    public void showErrorNotify(String message, final View.OnClickListener listener) {
        mNotifyHandler.removeCallbacksAndMessages(null);
        mNotifyView.setText(message);
        mNotifyView.setVisibility(View.VISIBLE);
        mNotifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNotifyView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * Shows the message in a bar under the title bar. With autoHide it goes after 3 seconds,
     * otherwise it stays until tapped.
     */
    public void showErrorNotify(String message, boolean autoHide) {
        showErrorNotify(message, (View.OnClickListener) null);
        if (autoHide) {
            mNotifyHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mNotifyView.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    /**
     * 请求异常时. 显示错误页面的提示
     */
    public void onShowErrorView(VolleyError volleyError) {
        showErrorNotify(VolleyErrorHelper.getMessage(volleyError, this), true);
    }

    /**
     * 请求异常时. 显示错误提示
     */
    public void onShowErrorMsg(VolleyError error) {
        String msg = XTBaseFragment.errorMsg(error);
        Log.e("Error", "Msg " + msg);
        showToast(msg, Toast.LENGTH_SHORT);
    }
}
