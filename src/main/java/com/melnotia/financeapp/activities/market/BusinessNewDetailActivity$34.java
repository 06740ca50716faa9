/*
 * Success listener for removing a comment. It drops the entry at the activity's selectDeletePos
 * from mCircleCommentList, lowers the visible count by one, clears the input and refreshes the
 * adapter.
 */
package com.melnotia.financeapp.activities.market;

import android.text.TextUtils;

import com.android.volley.Response;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;

class BusinessNewDetailActivity$34
  implements Response.Listener<BaseResponseWrapper.EmptyEntity>
{
	BusinessNewDetailActivity$34(BusinessNewDetailActivity paramBusinessNewDetailActivity){
    this.activity = paramBusinessNewDetailActivity;
  }
  
  public void onResponse(BaseResponseWrapper.EmptyEntity response)
  {
    activity.removeProgressDialog();
    activity.mCircleCommentList.remove(activity.selectDeletePos);
    String temp = TextUtils.isEmpty(activity.mCommentsNumTextView.getText()) ? "0" : activity.mCommentsNumTextView.getText().toString();
    // An empty counter reads as "0": "1" becomes "0", and an empty counter becomes "-1".
    String count = String.valueOf(Integer.valueOf(temp).intValue() - 1);
    activity.mCommentsNumTextView.setText(count);
    activity.mComment.setText("");
    activity.mAdapter.notifyDataSetChanged();
    // The list area is hidden (View.INVISIBLE) once the adapter's data is empty. This listener
    // never makes it visible again.
    if (activity.mAdapter.getDataList().isEmpty())
      activity.commonlist_layout.setVisibility(4);
  }

  final BusinessNewDetailActivity activity;
}
