/*
 * Handler that, on message 1 only, deletes the last temp file and finishes the activity at once;
 * other codes are ignored.
 */
package com.melnotia.financeapp.activities.moments;

import android.os.Handler;
import android.os.Message;

class PassMassageActivity$33 extends Handler
{
  final PassMassageActivity activity;

  PassMassageActivity$33(PassMassageActivity activity)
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
    this.activity.deleteLastTmpFile();
    this.activity.finish();
  }
}
