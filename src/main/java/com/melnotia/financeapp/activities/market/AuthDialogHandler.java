/*
 * Handles the two buttons of the authentication prompt that AuthResponseListener shows before a
 * comment is sent. Both buttons log an action key. Confirm also sends the user to the activity's
 * auth screen.
 */
package com.melnotia.financeapp.activities.market;

import android.os.Handler;
import android.os.Message;

import com.melnotia.financeapp.commons.AddActionOperator;

class AuthDialogHandler extends Handler {
    AuthDialogHandler(AuthResponseListener outer) {
        this.outer = outer;
    }

    private final AuthResponseListener outer;

    @Override
    public void handleMessage(Message msg) {
        // Only what 0 (cancel) and 1 (confirm) are handled; any other code is ignored.
        switch (msg.what) {
            case 0: {//cancel
                AddActionOperator.addAction("market_identity_cancel", "");
                break;
            }
            case 1: {//confirm
                AddActionOperator.addAction("market_identity", "");

                outer.activity.gotoAuth();
                break;
            }
        }
    }
}
