package com.melnotia.financeapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.common.WebActivity;
import com.melnotia.financeapp.activities.market.BusinessNewDetailActivity;
import com.melnotia.financeapp.activities.message.GoodMarketRecommendingActivity;
import com.melnotia.financeapp.activities.market.MarketNewFragment;
import com.melnotia.financeapp.activities.market.MineBusinessActivity;
import com.melnotia.financeapp.activities.mine.UserFragment;
import com.melnotia.financeapp.activities.moments.CircleDetailActivity;
import com.melnotia.financeapp.activities.moments.NMomentsFragment;
import com.melnotia.financeapp.activities.moments.NewsManager;
import com.melnotia.financeapp.activities.product.DiscoverNewFragment;
import com.melnotia.financeapp.base.XTBaseActivity;

/**
 * 主页：商机、动态、发现、我的 四个标签
 */
public class MainActivity extends XTBaseActivity implements RadioGroup.OnCheckedChangeListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * 账号在别处登录
     */
    public static boolean isConflict = false;
    /**
     * 账号被移除
     */
    private static boolean isCurrentAccountRemoved = false;

    /**
     * The live instance, so that updateUnreadLabel also works on an instance made with new.
     */
    private static MainActivity sLiveInstance;

    private Class<? extends Fragment> mCurrentTab;

    public static boolean getCurrentAccountRemoved() {
        return isCurrentAccountRemoved;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 状态栏半透明，内容留在状态栏下面
        findViewById(android.R.id.content).setPadding(0, tintManager.getConfig().getPixelInsetTop(false), 0, 0);
        sLiveInstance = this;
        // 关注的动态按标签分页，标签先到才能加载
        NewsManager.getInstance(this).getAllLab();
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(this);
        tabs.check(R.id.main_tab_market);
        openPushTarget(getIntent());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Class<? extends Fragment> to;
        switch (checkedId) {
            case R.id.main_tab_moments:
                to = NMomentsFragment.class;
                break;
            case R.id.main_tab_discover:
                to = DiscoverNewFragment.class;
                break;
            case R.id.main_tab_mine:
                to = UserFragment.class;
                break;
            default:
                to = MarketNewFragment.class;
                break;
        }
        turnToFragment(mCurrentTab, to, R.id.main_container, null);
        mCurrentTab = to;
        // 标签页的界面先建好，未读数才有地方显示
        getSupportFragmentManager().executePendingTransactions();
        updateUnreadLabel();
    }

    /**
     * 推送经闪屏页转来的目标页
     */
    private void openPushTarget(Intent launch) {
        String code = launch.getStringExtra("code");
        if (code == null) {
            return;
        }
        String rid = launch.getStringExtra("rid");
        Intent intent = null;
        if ("1002".equals(code) || "1003".equals(code) || "1007".equals(code) || "1008".equals(code)) {
            intent = new Intent(this, CircleDetailActivity.class).putExtra("rid", rid);
        } else if ("1014".equals(code) || "1015".equals(code)) {
            intent = new Intent(this, BusinessNewDetailActivity.class).putExtra("marketid", rid)
                    .putExtra("type", launch.getStringExtra("nickName"));
        } else if ("1013".equals(code)) {
            intent = new Intent(this, WebActivity.class)
                    .putExtras(WebActivity.buildParams(rid, launch.getStringExtra("nickName")));
        } else if ("1017".equals(code)) {
            intent = new Intent(this, MineBusinessActivity.class);
        } else if ("1016".equals(code)) {
            intent = new Intent(this, GoodMarketRecommendingActivity.class)
                    .putExtra("marketid", launch.getStringExtra("marketid"))
                    .putExtra("time", launch.getStringExtra("time"))
                    .putExtra("type", launch.getStringExtra("type"));
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 刷新未读消息数，显示在动态页的消息图标上
     */
    public void updateUnreadLabel() {
        MainActivity main = sLiveInstance;
        if (main == null || main.isFinishing()) {
            return;
        }
        int count = 0;
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        Fragment moments = main.getSupportFragmentManager().findFragmentByTag(NMomentsFragment.class.getSimpleName());
        if (moments != null && moments.getView() != null) {
            ((NMomentsFragment) moments).setUnReadToText(count > 0 ? View.VISIBLE : View.GONE, String.valueOf(count));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUnreadLabel();
    }

    @Override
    public void notifyNewMessage(EMMessage message) {
        super.notifyNewMessage(message);
        updateUnreadLabel();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isConflict", isConflict);
        outState.putBoolean("account_removed", isCurrentAccountRemoved);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (sLiveInstance == this) {
            sLiveInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onNetStateChanged(boolean netState) {
    }
}
