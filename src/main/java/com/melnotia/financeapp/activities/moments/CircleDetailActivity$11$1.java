/*
 * Handler given to the delete-confirmation CommonDialog built in CircleDetailActivity$11. Message
 * code 1 calls deleteCircle with the moment's rid and user id, and any other code does nothing.
 */
package com.melnotia.financeapp.activities.moments;

import android.os.Handler;
import android.os.Message;

class CircleDetailActivity$11$1 extends Handler {
	final CircleDetailActivity$11 clickListener;

	CircleDetailActivity$11$1(final CircleDetailActivity$11 clickListener) {
		super();
		this.clickListener = clickListener;
	}

	@Override
	public void handleMessage(final Message message) {
		switch (message.what) {
			case 1: {
				this.clickListener.activity.deleteCircle(this.clickListener.circleMassage.getRid(), this.clickListener.circleMassage.getUserid());
			}
		}
	}
}
