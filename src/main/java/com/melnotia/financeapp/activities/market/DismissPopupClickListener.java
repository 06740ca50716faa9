package com.melnotia.financeapp.activities.market;

import android.view.View;

/**
 * Click handler that only dismisses the activity's mPopupWindow, for use wherever a view should
 * simply close that popup.
 */
class DismissPopupClickListener implements View.OnClickListener {
  final BusinessNewDetailActivity activity;

  DismissPopupClickListener(BusinessNewDetailActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    this.activity.mPopupWindow.dismiss();
  }
}
