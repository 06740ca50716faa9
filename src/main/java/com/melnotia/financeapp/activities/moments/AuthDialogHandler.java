/*
 * Records the user's choice in the authentication prompt dialog. A message with what 0 only logs a
 * cancel action. What 1 logs the action and opens the authentication flow through the response
 * listener's adapter. Any other code is ignored.
 */
package com.melnotia.financeapp.activities.moments;

import android.os.Handler;
import android.os.Message;

import com.melnotia.financeapp.commons.AddActionOperator;

class AuthDialogHandler extends Handler {
    final AuthResponseListener listener;

    AuthDialogHandler(AuthResponseListener commentsMarketAdapterListener) {
        listener = commentsMarketAdapterListener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 点击的cancel 按钮
                AddActionOperator.addAction("dynamic_identity_cancel", "");
                break;
            case 1:
                AddActionOperator.addAction("dynamic_identity", "");
                // 点击的申请认证按钮
                listener.adapter.gotoAuth();
                break;
            default:
                break;

        }
    }
}
