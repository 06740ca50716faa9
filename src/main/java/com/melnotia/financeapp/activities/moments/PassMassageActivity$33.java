package com.melnotia.financeapp.activities.moments;

import android.os.Handler;
import android.os.Message;

class PassMassageActivity$33 extends Handler
{
  final PassMassageActivity this$0;

  PassMassageActivity$33(PassMassageActivity activity)
  {
    this.this$0 = activity;
  }

  /**
   * Only message 1 acts: it deletes the last temp file and closes the screen.
   */
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      return;
    case 1:
    }
    this.this$0.deleteLastTmpFile();
    this.this$0.finish();
  }
}
