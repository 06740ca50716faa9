/*
 * Handler given to the delete-confirmation dialog: a message whose what is 1 runs the activity's
 * deleteComments, and any other code is ignored.
 */
package com.melnotia.financeapp.activities.market;

import android.os.Handler;
import android.os.Message;

class BusinessDetailActivity$33$1 extends Handler {
	 BusinessDetailActivity$33$1(BusinessDetailActivity$33 outer) {
		this.outer = outer;
	}

	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 1:
			this.outer.activity.deleteComments();
			break;
		}
	}

	final BusinessDetailActivity$33 outer;
}
