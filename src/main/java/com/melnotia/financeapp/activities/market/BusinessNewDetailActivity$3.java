/*
 * Click handler for the phone popup. When mOnlyNumbers is empty and there are at least two numbers
 * in total, it calls showPopMenu(false). Otherwise it dials the first entry of mAllNumbers. The
 * popup is dismissed in both cases.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

class BusinessNewDetailActivity$3
  implements View.OnClickListener
{
	BusinessNewDetailActivity$3(BusinessNewDetailActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  public void onClick(View paramView)
  {
    if ((activity.mOnlyNumbers.isEmpty()) && (activity.mAllNumbers.size() >= 2))
      activity.showPopMenu(false);
    else
      activity.doCallPhone(((BusinessNewDetailActivity.ItemNumber)activity.mAllNumbers.get(0)).number);
    activity.mPhoneOnlyWindow.dismiss();
  }

  final BusinessNewDetailActivity activity;
}
