/*
 * Success listener for posting a comment. It re-enables the send button. For a non-null reply it
 * either shows the daily-limit toast (result "-100") or appends a locally built CircleComments
 * entry and raises the visible comment count. It then clears the input, refreshes the adapter and
 * sets the list area's visibility. The emoji panel is hidden if it was open, even when the reply
 * is null.
 */
package com.melnotia.financeapp.activities.market;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.MyApplication;
import com.melnotia.financeapp.entities.CircleComments;
import com.melnotia.financeapp.entities.CommitCampagin;

class BusinessNewDetailActivity$29  implements Response.Listener<CommitCampagin>
{
	  final BusinessNewDetailActivity activity;
	  final String msg;
	  final String rnickname;
	  
	  BusinessNewDetailActivity$29(BusinessNewDetailActivity paramMainActivity, String msg, String rnickname) {
		    this.activity = paramMainActivity;
		    this.msg = msg;
		    this.rnickname = rnickname;
		  }

  public void onResponse(CommitCampagin response)
  {
	((BusinessNewDetailActivity)activity).mSendButton.setClickable(true);
    if (response != null) {
    	activity.removeProgressDialog();
      if ("-100".equals(response.getResult())) {
          Toast.makeText(activity.getApplicationContext(), "每天评论不能多于5次", Toast.LENGTH_SHORT).show();
      } else{
        CircleComments c = new CircleComments();
        c.setCdetail(this.msg);
        // Any result other than "-100" becomes the new comment's rid.
        c.setRid(response.getResult());
        c.setCid(MyApplication.getInstance().getCurrentUserInfo().getUid());
        c.setCnickname(MyApplication.getInstance().getCurrentUserInfo().getName());
        c.setRnickname(this.rnickname);
        activity.mCircleCommentList.add(c);
        // An empty counter reads as "0", so "" becomes "1" and "3" becomes "4". Integer.valueOf
        // throws on non-numeric text.
        String temp = TextUtils.isEmpty(activity.mCommentsNumTextView.getText()) ? "0" : activity.mCommentsNumTextView.getText().toString();
        String count = String.valueOf(Integer.valueOf(temp).intValue() + 1);
        activity.mCommentsNumTextView.setText(count);
      }
      activity.mComment.setText("");
      activity.mAdapter.notifyDataSetChanged();
      // Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE, so the list area keeps its space
      // while it is empty.
      if (activity.mAdapter.getDataList().isEmpty())
        activity.commonlist_layout.setVisibility(4);
      else
    	activity.commonlist_layout.setVisibility(0);
    }
    if (((BusinessNewDetailActivity)activity).isVisbilityFace) {
    	((BusinessNewDetailActivity)activity).isVisbilityFace = false;
    	activity.addFaceToolView.setVisibility(8);
    }
  }
}
