/*
 * Click handler for the SMS action in the number window: it texts a single available number
 * directly with a fixed greeting, otherwise it opens the chooser in SMS mode, then closes the
 * number window.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

class ContactChoiceClickListener implements View.OnClickListener {
    final BusinessNewDetailActivity activity;

    ContactChoiceClickListener(BusinessNewDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.mAllNumbers.size() == 1) {
            activity.doSendSMSTo(activity.mAllNumbers.get(0).number, "你好，我在大牛圈看到您发布的业务，请问");
        } else if (activity.mOnlyNumbers.size() == 1) {
            activity.doSendSMSTo(activity.mOnlyNumbers.get(0).number, "你好，我在大牛圈看到您发布的业务，请问");
        } else {
            // Passing true opens the chooser in SMS mode.
            activity.showPopMenu(true);
        }
        activity.mNumberWindow.dismiss();
    }
}
