/*
 * Click handler that dismisses the activity's mPhoneOnlyWindow, so that popup must exist before
 * the click.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

class BusinessNewDetailActivity$2
  implements View.OnClickListener
{
  final BusinessNewDetailActivity activity;

  BusinessNewDetailActivity$2(BusinessNewDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.mPhoneOnlyWindow.dismiss();
  }
}
