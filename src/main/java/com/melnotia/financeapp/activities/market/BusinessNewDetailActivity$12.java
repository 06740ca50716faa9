/*
 * Back-button handler: hides the keyboard, then closes the screen, setting result code 1200 only
 * when the loaded detail reports iscollected as the string "false".
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

class BusinessNewDetailActivity$12 implements View.OnClickListener {
    final BusinessNewDetailActivity activity;

    BusinessNewDetailActivity$12(BusinessNewDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.hideInputManager(this.activity.mComment);
        // While detailResponse is still null, no result code is set.
        if (this.activity.detailResponse != null && "false".equals(this.activity.detailResponse.getIscollected())) {
            this.activity.setResult(1200);
        }
        this.activity.finish();
    }
}
