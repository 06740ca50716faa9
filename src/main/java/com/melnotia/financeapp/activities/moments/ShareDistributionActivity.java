/*
 * Shows a share panel as a full-width sheet with a transparent status bar and no action bar. The
 * sheet closes on the close button or on a tap on the panel background, and the share option rows
 * are looked up in initView.
 */
package com.melnotia.financeapp.activities.moments;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnotia.financeapp.R;
import com.melnotia.financeapp.base.XTActionBarActivity;

public class ShareDistributionActivity extends XTActionBarActivity implements View.OnClickListener {

    /**
     * Returned from setTag as this screen's tag.
     */
    private static final String TAG = ShareDistributionActivity.class.getSimpleName();

    private LinearLayout mShortMessage; //短信

    private LinearLayout mWeChat;//微信

    private LinearLayout mCircleFriends;//朋友圈

    private LinearLayout mQQFriends;//QQ好友

    private LinearLayout mMicroBlog;//微博

    private LinearLayout mDaNcircle;//大V圈

    private TextView mClosed;
    private LinearLayout dialogLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.share_distribution_view);
        initView();
    }

    private void initView() {
        hideXTActionBar();
        setStatusBarResource(android.R.color.transparent);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the window spans the screen
        // but is only as tall as its content.
        getWindow().setLayout(-1, -2);
        dialogLayout = (LinearLayout) findViewById(R.id.dialog_layout);
        dialogLayout.setOnClickListener(this);
        mClosed = (TextView) findViewById(R.id.close);
        mClosed.setOnClickListener(this);
        mShortMessage = (LinearLayout) findViewById(R.id.short_message);
        mWeChat = (LinearLayout) findViewById(R.id.we_chat);
        mCircleFriends = (LinearLayout) findViewById(R.id.circle_friends);
        mQQFriends = (LinearLayout) findViewById(R.id.qq_friends);
        mMicroBlog = (LinearLayout) findViewById(R.id.micro_blog);
        mDaNcircle = (LinearLayout) findViewById(R.id.circle);
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.dialog_layout:
                // finish is called right after the slide-down animation starts, without waiting
                // for it to end.
                Animation outAnimation = AnimationUtils.loadAnimation(this
                        , R.anim.push_down_out);
                dialogLayout.startAnimation(outAnimation);
                finish();
                break;
        }
    }
}
