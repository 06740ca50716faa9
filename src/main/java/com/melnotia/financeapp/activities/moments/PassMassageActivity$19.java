package com.melnotia.financeapp.activities.moments;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Timer task that hides the soft keyboard for the window holding the given view.
 */
class PassMassageActivity$19 extends TimerTask
{
  final PassMassageActivity this$0;
  final View val$v;

  PassMassageActivity$19(PassMassageActivity activity, View view)
  {
    this.this$0 = activity;
    this.val$v = view;
  }

  public void run()
  {
    ((InputMethodManager)this.val$v.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.val$v.getApplicationWindowToken(), 0);
  }
}
