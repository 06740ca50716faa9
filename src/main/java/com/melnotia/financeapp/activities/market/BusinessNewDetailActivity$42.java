/*
 * Handler that ignores every message: handleMessage switches on what but has no cases, so the
 * activity is never touched.
 */
package com.melnotia.financeapp.activities.market;

import android.os.Handler;
import android.os.Message;

class BusinessNewDetailActivity$42 extends Handler
{
	 BusinessNewDetailActivity$42(BusinessNewDetailActivity paramBusinessNewDetailActivity)
  {
    this.activity = paramBusinessNewDetailActivity;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    }
  }
  
  final BusinessNewDetailActivity activity;
}
