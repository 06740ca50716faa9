/*
 * Runs on the UI thread after the block call succeeds: it hides the push row, shows the blocked
 * indicator, hides the unblocked indicator and dismisses the progress dialog.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;

class BlockSuccessRunnable implements Runnable {

    final BlockTask task;

    BlockSuccessRunnable(BlockTask t) {
        task = t;
    }

    public void run() {
        task.listener.activity.r2_switch_block_groupmsg.setVisibility(View.GONE);
        task.listener.activity.iv_switch_block_groupmsg.setVisibility(View.VISIBLE);
        task.listener.activity.iv_switch_unblock_groupmsg.setVisibility(View.INVISIBLE);
        task.listener.activity.progressDialog.dismiss();
    }

}
