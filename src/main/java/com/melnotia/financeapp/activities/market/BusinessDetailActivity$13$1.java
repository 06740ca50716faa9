/*
 * Handler given to the authentication dialog: a message with what 1 sends the user to gotoAuth,
 * and any other code is ignored.
 */
package com.melnotia.financeapp.activities.market;

import android.os.Handler;
import android.os.Message;

class BusinessDetailActivity$13$1 extends Handler {
		final BusinessDetailActivity$13 owner;
		
		BusinessDetailActivity$13$1(BusinessDetailActivity$13 owner) {
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 1:
				owner.activity.gotoAuth();
				break;
			}
		}
	}
