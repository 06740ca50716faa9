/*
 * Success listener for withdrawing a praise. It lowers the stored praise count by one, marks the
 * message "N", and resets the count label and icon to moments_praise. It then removes the current
 * user's head from mPraiseUserHeadList, shows a toast and broadcasts the updated message with
 * operator 1000. It is the reverse of CircleDetailActivity$21, except that hpAdapter is refreshed
 * only when a head was removed.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.entities.NpArameterResponse;
import com.melnotia.financeapp.entities.PraiseUserHeads;

import java.util.List;

class CircleDetailActivity$25 implements Response.Listener<List<NpArameterResponse>> {
	final CircleDetailActivity activity;

	CircleDetailActivity$25(final CircleDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public void onResponse(final List<NpArameterResponse> list) {
		this.activity.removeProgressDialog();
		// "8" becomes "7", and a count of "0" gives "-1".
		final String string = String.valueOf(Integer.valueOf(this.activity.mCircleMassage.getPraisenum()) - 1);
		this.activity.mCircleMassage.setPraisenum(string);
		this.activity.mCircleMassage.setIspraise("N");
		this.activity.mPraiseNumTextView.setText(string);
		final Drawable drawable = this.activity.getResources().getDrawable(R.drawable.moments_praise);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		this.activity.mPraiseNumTextView.setCompoundDrawables(drawable, null, null, null);
		// find the current user's entry among the praise heads, -1 if absent
		int i = 0;
		while (true) {
			// Running past the last head sets i to -1, so the removal below is skipped when the
			// user has no head in the list.
			if (i >= this.activity.mPraiseUserHeadList.size()) {
				i = -1;
				break;
			}
			// The loop stops at the first head whose puserid equals the current uid, so only that
			// one is removed.
			if (((PraiseUserHeads) this.activity.mPraiseUserHeadList.get(i)).getPuserid().equals(MyApplication.getInstance().getCurrentUserInfo().getUid())) {
				break;
			}
			i++;
		}
		if (i != -1) {
			// remove is called with an int, so it removes by position, not by object.
			this.activity.mPraiseUserHeadList.remove(i);
			this.activity.hpAdapter.notifyDataSetChanged();
		}
		Toast.makeText(this.activity, "取消点赞", 1).show();
		final Intent intent = new Intent("NMomentsFragment_NEED_FREASH");
		final Bundle extras = new Bundle();
		extras.putInt("operator", 1000);
		extras.putParcelable("rid", this.activity.mCircleMassage);
		intent.putExtras(extras);
		this.activity.sendBroadcast(intent);
	}
}
