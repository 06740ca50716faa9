/*
 * Handles a click on the block row by reading the group's current block state and starting the
 * opposite change: an UnblockTask if messages are blocked, otherwise a BlockTask. Before either
 * task starts, it shows the activity's shared progress dialog. The task's success or failure
 * runnable later dismisses that dialog on the UI thread.
 */
package com.melnotia.financeapp.activities.moments;

import android.app.ProgressDialog;
import android.view.View;

import com.melnotia.financeapp.R;

class BlockClickListener implements View.OnClickListener {

    final GroupSettingActivity activity;

    BlockClickListener(GroupSettingActivity a) {
        activity = a;
    }

    public void onClick(View v) {
        final String st = activity.getResources().getString(
                R.string.Is_unblock);
        final String stt = activity.getResources().getString(
                R.string.remove_group_of);
        if (activity.group.isMsgBlocked()) {
            System.out.println("change to unblock group msg");
            // The dialog is created on the first click and reused after that; later clicks only
            // change its message.
            if(activity.progressDialog==null){
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setCanceledOnTouchOutside(false);
            }
            activity.progressDialog.setMessage(st);
            activity.progressDialog.show();
            // The SDK call runs on a new thread, off the UI thread, and stt becomes the toast text
            // if unblocking fails.
            new Thread(new UnblockTask(this,stt)).start();
        } else {
            final String st1 = activity.getResources().getString(
                    R.string.group_is_blocked);
            final String st2 = activity.getResources().getString(
                    R.string.group_of_shielding);
            System.out.println("change to block group msg");
            if(activity.progressDialog==null){
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setCanceledOnTouchOutside(false);
            }
            activity.progressDialog.setMessage(st1);
            activity.progressDialog.show();
            new Thread(new BlockTask(this,st2)).start();
        }
    }

}
