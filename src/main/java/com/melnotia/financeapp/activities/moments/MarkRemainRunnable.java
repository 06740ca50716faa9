/*
 * Runs on the UI thread after RemainTask has removed the group from the no-notify list. It records
 * push as on and swaps the indicators to the on state.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;

class MarkRemainRunnable implements Runnable {

    final RemainTask task;

    MarkRemainRunnable(RemainTask t) {
        task = t;
    }

    public void run() {
        task.listener.activity.isMainPush = true;
        task.listener.activity.iv_switch_remain_groupmsg.setVisibility(View.VISIBLE);
        task.listener.activity.iv_switch_unremain_groupmsg.setVisibility(View.GONE);
    }

}
