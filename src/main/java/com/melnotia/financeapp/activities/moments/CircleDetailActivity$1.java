/*
 * Fills the moment detail screen when the detail response arrives. It copies the first returned
 * circle, its comments, praise heads and collection flag into the activity's fields, shows the
 * main layout, and then passes the message to fillAttachViewData and fillViewData. A null response
 * changes nothing, and the progress dialog stays up.
 */
package com.melnotia.financeapp.activities.moments;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.CircleMassage;
import com.melnotia.financeapp.entities.CommentsMassageResponse;

class CircleDetailActivity$1 implements Response.Listener<CommentsMassageResponse> {
	final CircleDetailActivity activity;
	/**
	 * Passed through unchanged to fillViewData.
	 */
	final boolean needSend;

	CircleDetailActivity$1(final CircleDetailActivity circleDetailActivity, final boolean needSend) {
		super();
		this.activity = circleDetailActivity;
		this.needSend = needSend;
	}

	public void onResponse(final CommentsMassageResponse response) {
		if (response != null) {
			this.activity.removeProgressDialog();
			// Only index 0 of getCircle() is used, so an empty circle list throws here.
			this.activity.mCircleMassage = (CircleMassage) response.getCircle().get(0);
			// addAll appends, so comments already in the list stay and are counted in the slice
			// below.
			this.activity.mCircleCommentList.addAll(response.getComments());
			this.activity.mPraiseUserHeadList.addAll(response.getHeads());
			this.activity.mIsCollection = response.getIscollection();
			this.activity.mOid = this.activity.mCircleMassage.getUserid();
			this.activity.mDetailMainLayout.setVisibility(0);
			if (this.activity.mCircleCommentList != null && this.activity.mCircleCommentList.size() > 0) {
				// the detail entry only carries the first three comments
				if (this.activity.mCircleCommentList.size() > 3) {
					// With 5 comments, subList(0, 3) keeps the entries at indices 0, 1 and 2.
					this.activity.mCircleMassage.setComments(this.activity.mCircleCommentList.subList(0, 3));
				} else {
					this.activity.mCircleMassage.setComments(this.activity.mCircleCommentList);
				}
			}
			this.activity.fillAttachViewData(this.activity.mCircleMassage);
			this.activity.fillViewData(this.activity.mCircleMassage, this.needSend);
		}
	}
}
