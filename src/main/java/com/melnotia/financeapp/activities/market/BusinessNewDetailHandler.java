/*
 * Message handler for the business detail screen; it holds a reference to that activity, but its
 * switch has only a default branch, so it returns without acting on any message.
 */
package com.melnotia.financeapp.activities.market;

import android.os.Handler;
import android.os.Message;

class BusinessNewDetailHandler extends Handler {
  final BusinessNewDetailActivity activity;

  BusinessNewDetailHandler(BusinessNewDetailActivity activity) {
    this.activity = activity;
  }

  public void handleMessage(Message message) {
    switch (message.what) {
      default:
        return;
    }
  }
}
