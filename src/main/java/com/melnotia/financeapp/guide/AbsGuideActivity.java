package com.melnotia.financeapp.guide;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 引导页基类：按页翻动的 ViewPager，底部的圆点标出当前页
 */
public abstract class AbsGuideActivity extends FragmentActivity {

    private ImageView[] mDots;

    public abstract List<SinglePage> buildGuideContent();

    public abstract Bitmap dotDefault();

    public abstract Bitmap dotSelected();

    public abstract boolean drawDot();

    public abstract int getPagerId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<SinglePage> content = buildGuideContent();
        FrameLayout root = new FrameLayout(this);
        ViewPager pager = new ViewPager(this);
        pager.setId(getPagerId());
        root.addView(pager);
        if (drawDot()) {
            LinearLayout dots = new LinearLayout(this);
            mDots = new ImageView[content.size()];
            for (int i = 0; i < mDots.length; i++) {
                mDots[i] = new ImageView(this);
                mDots[i].setPadding(8, 8, 8, 8);
                dots.addView(mDots[i]);
            }
            root.addView(dots, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            selectDot(0);
        }
        setContentView(root);
        pager.setAdapter(new FragmentTabAdapter(this, content));
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    private void selectDot(int position) {
        if (mDots == null) {
            return;
        }
        for (int i = 0; i < mDots.length; i++) {
            mDots[i].setImageBitmap(i == position ? dotSelected() : dotDefault());
        }
    }
}
