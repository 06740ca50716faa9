package com.melnotia.financeapp.activities.moments;

import android.os.Handler;
import android.os.Message;

class PassMassageActivity$23 extends Handler
{
  final PassMassageActivity this$0;

  PassMassageActivity$23(PassMassageActivity activity)
  {
    this.this$0 = activity;
  }

  /**
   * Only message 1 acts. It schedules the discard-and-close runnable 100 ms later.
   */
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      return;
    case 1:
    }
    this.this$0.notifyImageHandler.postDelayed(new PassMassageActivity$23$1(this), 100L);
  }
}
