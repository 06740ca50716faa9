package com.melnotia.financeapp.activities.moments;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PassMassageActivity$29
  implements View.OnClickListener
{
  final PassMassageActivity this$0;

  PassMassageActivity$29(PassMassageActivity activity)
  {
    this.this$0 = activity;
  }

  /**
   * Cancel: closes the popup and toggles the soft keyboard with hide flag HIDE_NOT_ALWAYS.
   */
  public void onClick(View view)
  {
    this.this$0.mPopupWindow.dismiss();
    ((InputMethodManager)this.this$0.getSystemService("input_method")).toggleSoftInput(0, 2);
  }
}
