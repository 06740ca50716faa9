/*
 * Puts a located position into the activity's area label, filling it only while the label is still
 * blank, or shows a failure message when no position was found.
 */
package com.melnotia.financeapp.activities.mine;

import android.text.TextUtils;

class ApplyLocationRunnable implements Runnable {

    final StatusAuthActivity activity;

    final String position;

    ApplyLocationRunnable(StatusAuthActivity activity, String position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.position)) {
            // A label that already has text, for example from the user-info response, is left as
            // it is.
            if (TextUtils.isEmpty(activity.area_label.getText())) {
                activity.setLocationToView(position);
            }
        } else {
            activity.area_label.setText("位置信息获取失败");
        }
    }
}
