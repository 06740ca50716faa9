package com.melnotia.financeapp.activities.moments;

import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Click handler for the push row. It runs RemainTask on a background thread, one task at a time, without a progress dialog.
 */
class RemainClickListener implements View.OnClickListener {

    private static final ExecutorService REMAIN_EXECUTOR = Executors.newSingleThreadExecutor();

    final GroupSettingActivity activity;

    RemainClickListener(GroupSettingActivity a) {
        activity = a;
    }

    public void onClick(View v) {
        REMAIN_EXECUTOR.execute(new RemainTask(this));
    }

}
