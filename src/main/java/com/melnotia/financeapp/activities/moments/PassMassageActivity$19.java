/*
 * TimerTask that hides the soft keyboard for the window holding the given view, using that view's
 * context and window token; it runs on the timer's own thread.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class PassMassageActivity$19 extends TimerTask
{
  final PassMassageActivity activity;
  final View v;

  PassMassageActivity$19(PassMassageActivity activity, View view)
  {
    this.activity = activity;
    this.v = view;
  }

  public void run()
  {
    ((InputMethodManager)this.v.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.v.getApplicationWindowToken(), 0);
  }
}
