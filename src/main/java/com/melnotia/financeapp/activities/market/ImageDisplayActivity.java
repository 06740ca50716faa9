package com.melnotia.financeapp.activities.market;

import com.melnotia.financeapp.activities.moments.ViewPagerActivity;

/**
 * 图片展示页面：商机图片在 ViewPagerActivity 中全屏展示（见 NeedShowPhotoCenter）。
 */
public class ImageDisplayActivity extends ViewPagerActivity {

    /**
     * 图片来源：图片服务器上的路径。
     */
    public static final int TENCENT_TYPE = 1;
}
