/*
 * Click handler for the call action in the number window: with exactly one number in mAllNumbers
 * it dials that number directly, otherwise it opens the number chooser, and either way it then
 * closes the number window.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

class CallClickListener implements View.OnClickListener {
  final BusinessNewDetailActivity activity;

  CallClickListener(BusinessNewDetailActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    if (this.activity.mAllNumbers.size() == 1) {
      activity.doCallPhone(activity.mAllNumbers.get(0).number);
    } else {
      // Passing false opens the chooser in call mode; ContactChoiceClickListener passes true to
      // get SMS mode.
      activity.showPopMenu(false);
    }
    // Dismissal runs in both branches, so the number window is gone once the call or the chooser
    // has started.
    activity.mNumberWindow.dismiss();
  }
}
