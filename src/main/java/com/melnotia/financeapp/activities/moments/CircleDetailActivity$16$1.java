/*
 * Handler for the reply-delete confirmation opened by CircleDetailActivity$16. Message code 1
 * calls deleteCircleReply, which takes no arguments, and other codes are ignored.
 */
package com.melnotia.financeapp.activities.moments;

import android.os.Handler;
import android.os.Message;

class CircleDetailActivity$16$1 extends Handler {
	final CircleDetailActivity$16 itemClickListener;

	CircleDetailActivity$16$1(final CircleDetailActivity$16 itemClickListener) {
		super();
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void handleMessage(final Message message) {
		switch (message.what) {
			case 1: {
				this.itemClickListener.activity.deleteCircleReply();
			}
		}
	}
}
