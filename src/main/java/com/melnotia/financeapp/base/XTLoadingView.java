/*
 * Overlay FrameLayout that holds fields for loading, no-result, bad-connection and checking views,
 * and reports reload and network events through ReloadListener. The constructor stores the context
 * and an optional message, then installs a touch listener that consumes every touch and calls
 * loadingView(), which is empty here. The three loading...View methods each remove loadingView
 * from this layout. setLoadingViewType switches that view's background between white and the
 * gl_layout_bg_color_alpha colour.
 */
package com.melnotia.financeapp.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotia.financeapp.R;

/**
 * 操作ui的几种状态:显示loading, 加载异常, 验证
 *
 */
public class XTLoadingView extends FrameLayout{

    private final String TAG = XTLoadingView.class.getName();
    private Context mContext;
    private View loadingView,noResultView,connectionIsBadView,checkingView;
    private LinearLayout windowView;
    private TextView messageView;
    private ImageView loadin,loadout;
    private Animation show;
    /**
     * This is the fallback text setLoadingMessage uses for null or empty input. The constructor
     * replaces it with the message argument unless TextUtils.isEmpty reports that argument as null
     * or empty.
     */
    private String mDefaultMessage = "请稍等...";

    public XTLoadingView(Activity context, String message) {
        super(context);
        mContext = context;
        if (!TextUtils.isEmpty(message)) {
            mDefaultMessage = message;
        }
        initLoadingView(context);
    }

    private ReloadListener reloadListener;

    /**
     * Callbacks the host implements; XTBaseFragment registers itself through setReloadListener.
     */
    public interface ReloadListener {
        /**
         * 重现加载
         */
        void onReloadData();

        /**
         * 网络异常
         */
        void onNetworkUnusable();
    }

    private void initLoadingView(Context context) {

        // 拦截所有触摸事件
        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch event, so views underneath never receive
                // touches while this overlay covers them.
                return true;
            }
        });

        loadingView();
    }

    public ReloadListener getReloadListener() {
        return reloadListener;
    }

    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    /**
     * 设置提示信息
     *
     * @param message
     */
    public void setLoadingMessage(String message) {
        // Null and empty input are treated alike; for example, passing "" shows mDefaultMessage.
        if (message != null && message.length() > 0) {
            messageView.setText(message);
        } else {
            messageView.setText(mDefaultMessage);
        }
    }

    /**
     * 设置加载界面样式
     *
     * @param flag true loading界面为白色背景
     *             false loading界面为透明背景
     */
    public void setLoadingViewType(boolean flag) {
        // Does nothing while loadingView is unset.
        if (loadingView != null) {
            if (flag) {
                loadingView.setBackgroundColor(Color.WHITE);
            } else {
                loadingView.setBackgroundColor(getResources().getColor(R.color.gl_layout_bg_color_alpha));
            }
        }
    }

    public void loadingView() {
    }

    /**
     * 移除加载界面
     */
    public void loadingConnectionIsBadView() {
        // removeView makes no change when loadingView is not currently a child of this layout, so
        // repeated calls are harmless.
        removeView(loadingView);
    }

    /**
     * 移除加载界面
     */
    public void loadingCheckingView() {
        removeView(loadingView);
    }

    /**
     * 移除加载界面
     */
    public void loadingNoResultView() {
        removeView(loadingView);
    }
}
