/*
 * Success callback for posting a comment or reply. It always re-enables the send button. When the
 * server returned a result, it builds a local comment entry from the sent text, the current user's
 * uid and name, the server's result id and the reply target's nickname. It then appends the entry
 * to the activity's comment list, raises the displayed count, clears the input and refreshes the
 * list.
 */
package com.melnotia.financeapp.activities.market;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.CircleComments;
import com.melnotia.financeapp.entities.CommitCampagin;

class BusinessDetailActivity$30 implements Response.Listener<CommitCampagin> {
	 BusinessDetailActivity$30(BusinessDetailActivity activity, String msg,  String  rnickname) {
		this.activity = activity;
		this.msg = msg;
		this.rnickname = rnickname;
	}

	public void onResponse(CommitCampagin campagin) {
        // Re-enabled even for a null response, so the user can send again.
        this.activity.mSendButton.setClickable(true);
		if (campagin != null) {
			this.activity.removeProgressDialog();
			CircleComments comments = new CircleComments();
			comments.setCdetail(this.msg);
			comments.setRid(campagin.getResult());
			comments.setCid(MyApplication.getInstance().getCurrentUserInfo().getUid());
			comments.setCnickname(MyApplication.getInstance().getCurrentUserInfo().getName());
			comments.setRnickname(this.rnickname);
			this.activity.mCircleCommentList.add(comments);
			// An empty count label is read as "0", so the first comment shows 1; non-numeric text
			// would make Integer.valueOf throw NumberFormatException.
			int counts = Integer.valueOf(TextUtils.isEmpty(this.activity.mCommentsNumTextView.getText()) ? "0" : this.activity.mCommentsNumTextView.getText().toString()).intValue();
			String str = String.valueOf(counts + 1);
			this.activity.mCommentsNumTextView.setText(str);
			this.activity.mComment.setText("");
			this.activity.mAdapter.notifyDataSetChanged();
			if (this.activity.mAdapter.getDataList().isEmpty()) {
				this.activity.commonlist_layout.setVisibility(View.INVISIBLE);
			} else {
				this.activity.commonlist_layout.setVisibility(View.VISIBLE);
			}
		}
	}

	final BusinessDetailActivity activity;
	final String msg;
	final String rnickname;
}
