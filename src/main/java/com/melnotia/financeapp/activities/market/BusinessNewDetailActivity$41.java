/*
 * Dialog result handler: what 1 starts BusinessLicenceActivity from the detail activity, and every
 * other what value does nothing, so the user stays on the current page.
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.melnotia.financeapp.activities.mine.BusinessLicenceActivity;

class BusinessNewDetailActivity$41 extends Handler
{
	BusinessNewDetailActivity$41(BusinessNewDetailActivity paramBusinessNewDetailActivity)
  {
    this.activity = paramBusinessNewDetailActivity;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what) {
    case 1:
      Intent intent = new Intent(activity, BusinessLicenceActivity.class);
      activity.startActivity(intent);
      break;
    default:
    	break;
    }
  }
  
  final BusinessNewDetailActivity activity;
}
