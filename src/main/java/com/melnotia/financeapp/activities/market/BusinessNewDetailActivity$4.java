/*
 * Click handler that only dismisses the activity's mNumberWindow popup. The window must already
 * exist when the click arrives.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

class BusinessNewDetailActivity$4 implements View.OnClickListener
{
	BusinessNewDetailActivity$4(BusinessNewDetailActivity paramBusinessNewDetailActivity)
  {
    this.activity = paramBusinessNewDetailActivity;
  }

  public void onClick(View paramView)
  {
    activity.mNumberWindow.dismiss();
  }
  
 	final BusinessNewDetailActivity activity;

}
