/*
 * Handler callback that, for any message, dismisses the progress dialog and recalculates the image
 * grid layout. Returning false lets the Handler's own handleMessage run as well.
 */
package com.melnotia.financeapp.activities.moments;

import android.os.Handler;
import android.os.Message;

class PassMassageActivity$30
  implements Handler.Callback
{
  final PassMassageActivity activity;

  PassMassageActivity$30(PassMassageActivity activity)
  {
    this.activity = activity;
  }

  public boolean handleMessage(Message message)
  {
    this.activity.removeProgressDialog();
    this.activity.calcImageGridLayoutParam();
    return false;
  }
}
