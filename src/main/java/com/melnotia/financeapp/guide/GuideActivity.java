/*
 * Builds a three-page guide. The first two pages show background images. The third holds an
 * EntryFragment. The indicator dots use two drawable bitmaps and are switched on. entryApp sends
 * the user to the main screen when the saved config says to log in automatically, and otherwise to
 * the login or register screen. It then closes the guide. Destroying the activity clears the
 * application's needToShowGuide flag.
 */
package com.melnotia.financeapp.guide;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.activities.MainActivity;
import com.melnotia.financeapp.activities.login.LoginOrRegisterActivity;
import com.melnotia.financeapp.commons.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义引导页
 */
public class GuideActivity extends AbsGuideActivity {

    @Override
    public List<SinglePage> buildGuideContent() {
        List<SinglePage> content = new ArrayList<>();
        SinglePage page1 = new SinglePage();
        page1.mBackground = getResources().getDrawable(R.drawable.bg_page_01);
        content.add(page1);

        SinglePage page2 = new SinglePage();
        page2.mBackground = getResources().getDrawable(R.drawable.bg_page_02);
        content.add(page2);

        SinglePage page3 = new SinglePage();
        // This page sets no background, so the adapter returns this EntryFragment itself instead
        // of a PageFragment.
        page3.mCustomFragment = new EntryFragment();
        content.add(page3);

        return content;
    }

    @Override
    public Bitmap dotDefault() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.ic_dot_default);
    }

    @Override
    public Bitmap dotSelected() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.ic_dot_selected);
    }

    @Override
    public boolean drawDot() {
        return true;
    }

    public void entryApp() {
        if (Config.getInstance(this).isAutoLogin()) {//自动登录
            // Reusing the launching intent carries its extras to the next screen; setFlags
            // replaces any flags it already had.
            Intent intent = getIntent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(GuideActivity.this, MainActivity.class);
            startActivity(intent);
        } else {//手动登录
            Intent intent = getIntent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(this, LoginOrRegisterActivity.class);
            startActivity(intent);
        }
        // Finishing removes the guide from the back stack, which also triggers onDestroy below.
        finish();
    }

    @Override
    public int getPagerId() {
        return R.id.guide_container;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs on any destroy of the activity, not only after entryApp.
        MyApplication.getInstance().needToShowGuide = false;
    }
}
