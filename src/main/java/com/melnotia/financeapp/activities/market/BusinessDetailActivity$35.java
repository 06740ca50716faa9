/*
 * Success callback for deleting a comment. It removes the entry at index selectDeletePos, which
 * the row click and long-press handlers set beforehand, and lowers the displayed count by one. It
 * then clears the input and refreshes the list.
 */
package com.melnotia.financeapp.activities.market;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;

class BusinessDetailActivity$35 implements Response.Listener<BaseResponseWrapper.EmptyEntity> {
	 BusinessDetailActivity$35(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	public void onResponse(BaseResponseWrapper.EmptyEntity entity) {
		this.activity.removeProgressDialog();
		this.activity.mCircleCommentList.remove(this.activity.selectDeletePos);
		int counts = Integer.valueOf(TextUtils.isEmpty(this.activity.mCommentsNumTextView.getText()) ? "0" : this.activity.mCommentsNumTextView.getText().toString()).intValue();
		String str = String.valueOf(counts - 1);
		this.activity.mCommentsNumTextView.setText(str);
		this.activity.mComment.setText("");
		this.activity.mAdapter.notifyDataSetChanged();
		// Only hides the list once it becomes empty; it never shows it again.
		if (this.activity.mAdapter.getDataList().isEmpty()) {
			this.activity.commonlist_layout.setVisibility(View.INVISIBLE);
		}
	}

	final BusinessDetailActivity activity;
}
