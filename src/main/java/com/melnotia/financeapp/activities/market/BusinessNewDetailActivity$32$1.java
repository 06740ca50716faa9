/*
 * Handler for the delete-confirmation dialog: what 1 calls the activity's deleteComments, and any
 * other value does nothing.
 */
package com.melnotia.financeapp.activities.market;

import android.os.Handler;
import android.os.Message;

class BusinessNewDetailActivity$32$1 extends Handler
{
	final BusinessNewDetailActivity$32 parent;

	BusinessNewDetailActivity$32$1(BusinessNewDetailActivity$32 parent)
	{
		this.parent = parent;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.what) {
		case 1:
			parent.activity.deleteComments();
			break;
		}
	}
}
