package com.melnotia.financeapp.activities.moments;

import android.os.Handler;
import android.os.Message;

class PassMassageActivity$30
  implements Handler.Callback
{
  final PassMassageActivity this$0;

  PassMassageActivity$30(PassMassageActivity activity)
  {
    this.this$0 = activity;
  }

  /**
   * Recomputes the image grid. Returning false lets the Handler's own handleMessage run too.
   */
  public boolean handleMessage(Message message)
  {
    this.this$0.removeProgressDialog();
    this.this$0.calcImageGridLayoutParam();
    return false;
  }
}
