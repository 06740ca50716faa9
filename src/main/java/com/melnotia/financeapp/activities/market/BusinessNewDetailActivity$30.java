/*
 * Error listener that undoes the sending state: it removes the progress dialog, makes the send
 * button clickable again so the user can retry, and passes the VolleyError to onShowErrorMsg.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BusinessNewDetailActivity$30  implements Response.ErrorListener
{
	  BusinessNewDetailActivity$30(BusinessNewDetailActivity paramMainActivity){
	    this.activity = paramMainActivity;
	}
	  
  public void onErrorResponse(VolleyError error) {
	activity.removeProgressDialog();
	((BusinessNewDetailActivity) activity).mSendButton.setClickable(true);
    activity.onShowErrorMsg(error);
  }

  final BusinessNewDetailActivity activity;
}
