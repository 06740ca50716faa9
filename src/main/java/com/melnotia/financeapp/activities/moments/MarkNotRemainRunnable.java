/*
 * Runs on the UI thread after RemainTask has added the group to the no-notify list. It records
 * push as off and swaps the indicators to the off state.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;

class MarkNotRemainRunnable implements Runnable {

    final RemainTask task;

    MarkNotRemainRunnable(RemainTask t) {
        task = t;
    }

    public void run() {
        task.listener.activity.isMainPush = false;
        task.listener.activity.iv_switch_remain_groupmsg.setVisibility(View.GONE);
        task.listener.activity.iv_switch_unremain_groupmsg.setVisibility(View.VISIBLE);
    }

}
