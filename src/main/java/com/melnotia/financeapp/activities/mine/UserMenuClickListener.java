/*
 * Passes a click on to the activity, which shows the user pop-up menu; the listener keeps no state
 * of its own.
 */
package com.melnotia.financeapp.activities.mine;

import android.view.View;

class UserMenuClickListener implements View.OnClickListener {

    final StatusAuthActivity activity;

    UserMenuClickListener(StatusAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPopMenuUser();
    }
}
