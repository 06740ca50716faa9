/*
 * Takes the picker dialog's choice and records it on the activity: the list position is turned
 * into an industry code, and the chosen text is shown in the industry field.
 */
package com.melnotia.financeapp.activities.mine;

import com.melnotia.financeapp.dialog.ChooseIndustryDialog;

class IndustryReturnListener implements ChooseIndustryDialog.onIndustryReturn {

    final StatusAuthActivity activity;

    IndustryReturnListener(StatusAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndustry(int position, String text) {
        activity.mIndustryCode = activity.findIndustryByPosition(position);
        activity.mShowDustry.setText(text);
    }
}
