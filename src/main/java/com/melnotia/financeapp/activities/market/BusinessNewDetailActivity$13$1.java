/*
 * Callback handler given to the contact-verification dialog: a message with what 1 starts
 * verification through gotoAuth, and any other value is ignored.
 */
package com.melnotia.financeapp.activities.market;

import android.os.Handler;
import android.os.Message;

class BusinessNewDetailActivity$13$1 extends Handler {
    final BusinessNewDetailActivity$13 parent;

    BusinessNewDetailActivity$13$1(BusinessNewDetailActivity$13 parent) {
        this.parent = parent;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.parent.activity.gotoAuth();
                return;
            default:
                return;
        }
    }
}
