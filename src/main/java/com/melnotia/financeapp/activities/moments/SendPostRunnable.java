/*
 * Starts a post. It hides the keyboard, then disables and greys out the post button to block
 * repeated taps, and records an analytics event. It then either uploads the photos or sends the
 * post straight away.
 */
package com.melnotia.financeapp.activities.moments;

import com.umeng.analytics.MobclickAgent;
import com.melnotia.financeapp.R;

import java.util.ArrayList;

class SendPostRunnable implements Runnable {

    final PassMassageActivity activity;

    SendPostRunnable(PassMassageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideInputManager(activity);
        activity.mPostBtn.setEnabled(false);
        activity.mPostBtn.setClickable(false);
        activity.mPostBtn.setTextColor(activity.getResources().getColor(
                R.color.gray_normal));
        //友盟自定义事件统计
        MobclickAgent.onEvent(activity, "ActionPost", "onclick");
        // A null or empty photo list skips the upload, and sendCircle gets an empty list and empty
        // sizes.
        if (activity.mPhotoList != null && activity.mPhotoList.size() > 0) {
            activity.upload();
        } else {
            activity.sendCircle(new ArrayList<String>(), "");
        }
    }
}
