package com.melnotia.financeapp.activities.moments;

class PassMassageActivity$18
  implements Runnable
{
  final PassMassageActivity this$0;

  PassMassageActivity$18(PassMassageActivity activity)
  {
    this.this$0 = activity;
  }

  /**
   * When run, opens the soft keyboard on the title field.
   */
  public void run()
  {
    this.this$0.ShowKeyboard(this.this$0.mInputTitle);
  }
}
