package com.melnotia.financeapp.activities.market;

import android.app.Activity;
import android.content.Intent;

import com.melnotia.financeapp.activities.moments.ViewPagerActivity;
import com.melnotia.financeapp.entities.ImageBean;

import java.util.ArrayList;

/**
 * Opens a business photo full screen in the photo viewer.
 */
public class NeedShowPhotoCenter {

    /**
     * Shows content's photo in ViewPagerActivity. With type ImageDisplayActivity.TENCENT_TYPE the
     * photo is a path on the image server, otherwise a full URL.
     */
    public static void showPhotoCenter(StringPhotoContent content, Activity activity, int type) {
        if (content == null || content.getPholist() == null) {
            return;
        }
        ImageBean bean = new ImageBean();
        bean.setPholist(content.getPholist());
        bean.setPholistdesc(content.getPhodesc());
        ArrayList<ImageBean> ibs = new ArrayList<ImageBean>();
        ibs.add(bean);
        Intent intent = new Intent(activity, ViewPagerActivity.class);
        intent.putExtra("ibs", ibs);
        intent.putExtra("select", 0);
        intent.putExtra("needConcatUrl", type == ImageDisplayActivity.TENCENT_TYPE);
        activity.startActivity(intent);
    }
}
