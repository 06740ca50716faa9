/*
 * Success listener for deleting one reply. It removes the comment at selectDeletePos, lowers the
 * shown and stored comment count by one and clears the comment input. It then broadcasts the
 * updated message with operator 1000 and refreshes the comment adapter.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;

class CircleDetailActivity$14 implements Response.Listener<BaseResponseWrapper.EmptyEntity> {
	final CircleDetailActivity activity;

	CircleDetailActivity$14(final CircleDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(final BaseResponseWrapper.EmptyEntity emptyEntity) {
		this.activity.removeProgressDialog();
		// selectDeletePos is read when the response arrives, not when the request was made.
		this.activity.mCircleCommentList.remove(this.activity.selectDeletePos);
		// Empty label text counts as "0", so "5" becomes "4" and an empty label becomes "-1".
		final String string = String.valueOf(Integer.valueOf(TextUtils.isEmpty(this.activity.mCommentsNumTextView.getText()) ? "0" : this.activity.mCommentsNumTextView.getText().toString()) - 1);
		this.activity.mCommentsNumTextView.setText(string);
		this.activity.mComment.setText("");
		this.activity.mCircleMassage.setCmmtnum(string);
		// Comments are replaced only when the message already had some; a message whose comments
		// are null keeps null.
		if (this.activity.mCircleMassage.getComments() != null) {
			this.activity.mCircleMassage.setComments(this.activity.mCircleCommentList);
		}
		final Intent intent = new Intent("NMomentsFragment_NEED_FREASH");
		final Bundle extras = new Bundle();
		extras.putInt("operator", 1000);
		extras.putParcelable("rid", this.activity.mCircleMassage);
		intent.putExtras(extras);
		this.activity.sendBroadcast(intent);
		this.activity.mAdapter.notifyDataSetChanged();
	}
}
