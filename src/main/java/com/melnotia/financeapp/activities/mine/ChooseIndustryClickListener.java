/*
 * Opens the industry picker on click, creating the dialog on first use and keeping it on the
 * activity so later clicks reuse it.
 */
package com.melnotia.financeapp.activities.mine;

import android.view.View;

import com.melnotia.financeapp.dialog.ChooseIndustryDialog;

class ChooseIndustryClickListener implements View.OnClickListener {

    final StatusAuthActivity activity;

    ChooseIndustryClickListener(StatusAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mChooseDialog == null) {
            activity.mChooseDialog = new ChooseIndustryDialog(activity);
        }
        // The activity's return listener is set again before every show, so each choice reaches
        // the activity.
        activity.mChooseDialog.setReturn(activity.mDatReturn);
        activity.mChooseDialog.show();
    }
}
