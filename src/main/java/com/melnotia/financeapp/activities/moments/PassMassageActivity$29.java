/*
 * Click handler that closes the popup and then toggles the soft keyboard through
 * InputMethodManager. This flips the keyboard's current state instead of forcing one.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PassMassageActivity$29
  implements View.OnClickListener
{
  final PassMassageActivity activity;

  PassMassageActivity$29(PassMassageActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.mPopupWindow.dismiss();
    ((InputMethodManager)this.activity.getSystemService("input_method")).toggleSoftInput(0, 2);
  }
}
