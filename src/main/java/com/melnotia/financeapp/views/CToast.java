package com.melnotia.financeapp.views;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

/**
 * Toast-like message with a duration in milliseconds: the view is added over the activity's
 * window and removed when the time is up or on hide().
 */
public class CToast {

    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    private final Handler mHandler = new Handler();
    private View mView;
    private int mDuration = 2000;
    private boolean mShowing = false;

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public CToast(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        mParams.windowAnimations = android.R.style.Animation_Toast;
    }

    public void setView(View view) {
        mView = view;
    }

    /**
     * How long show() keeps the view up, in milliseconds.
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        mParams.gravity = gravity;
        mParams.x = xOffset;
        mParams.y = yOffset;
    }

    /**
     * Shows the view, or keeps it up for another full duration if it is showing.
     */
    public void show() {
        if (mView == null) {
            return;
        }
        if (!mShowing) {
            mWindowManager.addView(mView, mParams);
            mShowing = true;
        }
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, mDuration);
    }

    public void hide() {
        mHandler.removeCallbacks(mHideRunnable);
        if (mShowing) {
            mWindowManager.removeView(mView);
            mShowing = false;
        }
    }
}
