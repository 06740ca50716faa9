/*
 * Success listener for deleting the whole moment. It removes the progress dialog and broadcasts
 * "NMomentsFragment_NEED_FREASH" with operator 2000 and the deleted message. It then closes the
 * screen through back(true).
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;

class CircleDetailActivity$12 implements Response.Listener<BaseResponseWrapper.EmptyEntity> {
	final CircleDetailActivity activity;

	CircleDetailActivity$12(final CircleDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(final BaseResponseWrapper.EmptyEntity emptyEntity) {
		this.activity.removeProgressDialog();
		final Intent intent = new Intent("NMomentsFragment_NEED_FREASH");
		final Bundle extras = new Bundle();
		extras.putInt("operator", 2000);
		// The "rid" key holds the whole parcelable message, not only its id, so receivers must
		// read it as a Parcelable.
		extras.putParcelable("rid", this.activity.mCircleMassage);
		intent.putExtras(extras);
		this.activity.sendBroadcast(intent);
		// The broadcast goes out before the screen closes.
		this.activity.back(true);
	}
}
