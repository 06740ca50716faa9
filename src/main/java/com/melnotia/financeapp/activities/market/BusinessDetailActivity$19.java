/*
 * Handler that rescales the contacts view: message 4 calls zoomIn and message 5 calls zoomOut.
 * Each is followed by invalidate so contacts is redrawn, and other codes are ignored.
 */
package com.melnotia.financeapp.activities.market;

import android.os.Handler;
import android.os.Message;

class BusinessDetailActivity$19 extends Handler {
		final BusinessDetailActivity activity;
		
		BusinessDetailActivity$19(BusinessDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 4:
				activity.zoomIn();
				activity.contacts.invalidate();
				break;
			case 5:
				activity.zoomOut();
				activity.contacts.invalidate();
				break;
			}

		}
	}
