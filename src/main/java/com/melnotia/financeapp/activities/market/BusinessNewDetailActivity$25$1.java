/*
 * Routes the verification dialog's result: what 0 logs a "market_identity_cancel" action, what 1
 * logs "market_identity" and calls the activity's gotoAuth, and any other value does nothing.
 */
package com.melnotia.financeapp.activities.market;

import android.os.Handler;
import android.os.Message;

import com.melnotia.financeapp.commons.AddActionOperator;

class BusinessNewDetailActivity$25$1 extends Handler
{
	final BusinessNewDetailActivity$25 parent;

	BusinessNewDetailActivity$25$1(BusinessNewDetailActivity$25 parent)
	{
		this.parent = parent;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what) {
		case 0:
			AddActionOperator.addAction("market_identity_cancel", "");
			break;
		case 1:
			AddActionOperator.addAction("market_identity", "");
			parent.activity.gotoAuth();
		default:
			break;
		}
	}
}
