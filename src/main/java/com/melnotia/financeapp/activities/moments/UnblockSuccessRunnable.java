/*
 * Runs on the UI thread after the unblock call succeeds: it shows the push row again, hides the
 * blocked indicator, shows the unblocked indicator and dismisses the progress dialog.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;

class UnblockSuccessRunnable implements Runnable {

    final UnblockTask task;

    UnblockSuccessRunnable(UnblockTask t) {
        task = t;
    }

    public void run() {
        task.listener.activity.r2_switch_block_groupmsg.setVisibility(View.VISIBLE);
        task.listener.activity.iv_switch_block_groupmsg.setVisibility(View.INVISIBLE);
        task.listener.activity.iv_switch_unblock_groupmsg.setVisibility(View.VISIBLE);
        task.listener.activity.progressDialog.dismiss();
    }

}
