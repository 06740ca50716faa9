/*
 * Runnable that closes the screen: it hides the keyboard, deletes the last temp file, resets
 * PublicWay.index to 0 and clears the Bimp selection before calling finish.
 */
package com.melnotia.financeapp.activities.moments;

import com.melnotia.financeapp.util.Bimp;
import com.melnotia.financeapp.util.PublicWay;

class PassMassageActivity$23$1
  implements Runnable
{
  final PassMassageActivity$23 handler;

  PassMassageActivity$23$1(PassMassageActivity$23 handler)
  {
    this.handler = handler;
  }

  public void run()
  {
    this.handler.activity.hideInputManager(this.handler.activity);
    this.handler.activity.deleteLastTmpFile();
    PublicWay.index = 0;
    Bimp.getInstance().tempSelectBitmap.clear();
    this.handler.activity.finish();
  }
}
