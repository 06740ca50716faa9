package com.melnotia.financeapp.activities.moments;

import com.melnotia.financeapp.util.Bimp;
import com.melnotia.financeapp.util.PublicWay;

class PassMassageActivity$23$1
  implements Runnable
{
  final PassMassageActivity$23 this$1;

  PassMassageActivity$23$1(PassMassageActivity$23 handler)
  {
    this.this$1 = handler;
  }

  /**
   * Discard path: hides the keyboard, deletes the last temp file, clears the shared selection and
   * counter, then closes.
   */
  public void run()
  {
    this.this$1.this$0.hideInputManager(this.this$1.this$0);
    this.this$1.this$0.deleteLastTmpFile();
    PublicWay.index = 0;
    Bimp.getInstance().tempSelectBitmap.clear();
    this.this$1.this$0.finish();
  }
}
