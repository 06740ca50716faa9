package com.melnotia.financeapp.base;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏: a back button on the left, the title in the middle and a row of views on the right.
 */
public class XTActionBar extends RelativeLayout {

    private ImageView mLeftView;
    private TextView mTitleView;
    private LinearLayout mRightLayout;

    public XTActionBar(Context context) {
        super(context);
        int padding = dp(10);

        mLeftView = new ImageView(context);
        mLeftView.setPadding(padding, 0, padding, 0);
        mLeftView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mLeftView, leftParams);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setSingleLine(true);
        mTitleView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mTitleView, titleParams);

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        mRightLayout.setPadding(0, 0, padding, 0);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mRightLayout, rightParams);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitleText(String title) {
        mTitleView.setText(title);
    }

    public void setTitleText(int resId) {
        mTitleView.setText(resId);
    }

    public void setTitleTextColor(int color) {
        mTitleView.setTextColor(color);
    }

    public void setTitleTextBold(boolean bold) {
        mTitleView.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void setLeftImage(int resId) {
        mLeftView.setImageResource(resId);
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    public void setActionBarBackground(int resId) {
        setBackgroundResource(resId);
    }

    /**
     * 标题栏下的阴影 (only drawn from Android 5.0 on)
     */
    public void enableShadow() {
        if (Build.VERSION.SDK_INT >= 21) {
            setElevation(dp(3));
        }
    }

    /**
     * Adds a view to the right-hand row, after the ones already there.
     */
    public void addRightView(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = dp(10);
        mRightLayout.addView(view, params);
    }

    public void addRightView(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        addRightView(view);
    }

    /**
     * Returns the right-hand view whose tag equals the given tag, or null.
     */
    public View getRightView(String tag) {
        return mRightLayout.findViewWithTag(tag);
    }
}
