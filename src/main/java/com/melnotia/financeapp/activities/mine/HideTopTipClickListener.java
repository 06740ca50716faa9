/*
 * Hides the activity's top tip bar on click; GONE also gives its layout space back to the rest of
 * the screen.
 */
package com.melnotia.financeapp.activities.mine;

import android.view.View;

class HideTopTipClickListener implements View.OnClickListener {

    final StatusAuthActivity activity;

    HideTopTipClickListener(StatusAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.topper_show_info_ly.setVisibility(View.GONE);
    }
}
