/*
 * Handler that, on message 1 only, schedules the cleanup-and-finish runnable on notifyImageHandler
 * with a 100 ms delay; other message codes are dropped.
 */
package com.melnotia.financeapp.activities.moments;

import android.os.Handler;
import android.os.Message;

class PassMassageActivity$23 extends Handler
{
  final PassMassageActivity activity;

  PassMassageActivity$23(PassMassageActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      return;
    case 1:
    }
    this.activity.notifyImageHandler.postDelayed(new PassMassageActivity$23$1(this), 100L);
  }
}
