/*
 * Runs on the UI thread after the block call throws: it dismisses the progress dialog and shows
 * the task's error message as a short toast.
 */
package com.melnotia.financeapp.activities.moments;

import android.widget.Toast;

class BlockFailRunnable implements Runnable {

    final BlockTask task;

    BlockFailRunnable(BlockTask t) {
        task = t;
    }

    public void run() {
        task.listener.activity.progressDialog.dismiss();
        Toast.makeText(task.listener.activity.getApplicationContext(),task.errorMessage, Toast.LENGTH_SHORT).show();
    }

}
