package com.melnotia.financeapp.activities.market;

import android.view.View;

/**
 * Click handler for one row of the number chooser: it texts or dials the number at pos in
 * mAllNumbers, then closes the chooser popup.
 */
class NumberItemClickListener implements View.OnClickListener {
  final BusinessNewDetailActivity.NumberAdapter adapter;
  final int pos;

  NumberItemClickListener(BusinessNewDetailActivity.NumberAdapter adapter, int pos) {
    this.adapter = adapter;
    this.pos = pos;
  }

  public void onClick(View view) {
    // The adapter's isSmsOnly flag picks the action: true sends an SMS with the greeting, false
    // places a call.
    if (adapter.isSmsOnly) {
      adapter.activity.doSendSMSTo(adapter.activity.mAllNumbers.get(pos).number, "你好，我在大牛圈看到您发布的业务，请问");
    } else {
      adapter.activity.doCallPhone(adapter.activity.mAllNumbers.get(pos).number);
    }
    adapter.activity.mPopupWindow.dismiss();
  }
}
