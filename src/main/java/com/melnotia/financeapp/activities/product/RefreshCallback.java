package com.melnotia.financeapp.activities.product;

import android.os.Handler;
import android.os.Message;

/**
 * Callback of ProductActivity's static handler. It holds no screen to refresh, so it leaves every
 * message unhandled.
 */
class RefreshCallback implements Handler.Callback {

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
