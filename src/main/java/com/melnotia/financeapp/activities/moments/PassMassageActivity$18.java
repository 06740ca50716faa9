/*
 * Runnable that, when run, asks the activity to show the soft keyboard for the title input field.
 */
package com.melnotia.financeapp.activities.moments;

class PassMassageActivity$18
  implements Runnable
{
  final PassMassageActivity activity;

  PassMassageActivity$18(PassMassageActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    this.activity.ShowKeyboard(this.activity.mInputTitle);
  }
}
