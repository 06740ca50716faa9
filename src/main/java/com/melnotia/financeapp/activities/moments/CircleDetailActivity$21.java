/*
 * Success listener for praising a moment. It raises the stored praise count by one, marks the
 * message "Y", updates the count label and switches its left icon to moments_praise_yes. It then
 * fills the shared puh entry with the current user's name, head image and uid and appends it to
 * mPraiseUserHeadList. Last, it shows a toast, broadcasts the updated message with operator 1000
 * and refreshes hpAdapter.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;

class CircleDetailActivity$21 implements Response.Listener<BaseResponseWrapper.EmptyEntity> {
	final CircleDetailActivity activity;

	CircleDetailActivity$21(final CircleDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public void onResponse(final BaseResponseWrapper.EmptyEntity emptyEntity) {
		this.activity.removeProgressDialog();
		// The count is parsed from the message's string, so "7" becomes "8".
		final String string = String.valueOf(Integer.valueOf(this.activity.mCircleMassage.getPraisenum()) + 1);
		this.activity.mCircleMassage.setPraisenum(string);
		this.activity.mCircleMassage.setIspraise("Y");
		this.activity.mPraiseNumTextView.setText(string);
		final Drawable drawable = this.activity.getResources().getDrawable(R.drawable.moments_praise_yes);
		// setCompoundDrawables draws nothing without bounds, so the drawable is sized to its own
		// minimum width and height.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		this.activity.mPraiseNumTextView.setCompoundDrawables(drawable, null, null, null);
		// puh is one activity field: these setters overwrite its values, and that same object is
		// then added to the list.
		this.activity.puh.setPnickname(MyApplication.getInstance().getCurrentUserInfo().getName());
		this.activity.puh.setPpotname(MyApplication.getInstance().getCurrentUserInfo().getHead_img());
		this.activity.puh.setPuserid(MyApplication.getInstance().getCurrentUserInfo().getUid());
		this.activity.mPraiseUserHeadList.add(this.activity.puh);
		Toast.makeText(this.activity, "赞成功", 1).show();
		final Intent intent = new Intent("NMomentsFragment_NEED_FREASH");
		final Bundle extras = new Bundle();
		extras.putInt("operator", 1000);
		extras.putParcelable("rid", this.activity.mCircleMassage);
		intent.putExtras(extras);
		this.activity.sendBroadcast(intent);
		// The refresh runs after the list already holds the new head.
		this.activity.hpAdapter.notifyDataSetChanged();
	}
}
