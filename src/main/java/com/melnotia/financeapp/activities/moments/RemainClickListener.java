package com.melnotia.financeapp.activities.moments;

import android.view.View;

/**
 * Click handler for the push row. It runs RemainTask on a new thread without a progress dialog.
 */
class RemainClickListener implements View.OnClickListener {

    final GroupSettingActivity activity;

    RemainClickListener(GroupSettingActivity a) {
        activity = a;
    }

    public void onClick(View v) {
        new Thread(new RemainTask(this)).start();
    }

}
