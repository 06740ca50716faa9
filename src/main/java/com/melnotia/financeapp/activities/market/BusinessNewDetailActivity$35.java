/*
 * Error listener that removes the progress dialog and passes the VolleyError to the activity's
 * onShowErrorMsg, leaving the comment list and count as they were.
 */
package com.melnotia.financeapp.activities.market;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BusinessNewDetailActivity$35   implements Response.ErrorListener
{
	  BusinessNewDetailActivity$35(BusinessNewDetailActivity paramBusinessNewDetailActivity){
	    this.activity = paramBusinessNewDetailActivity;
	}
  
  public void onErrorResponse(VolleyError error) {
	activity.removeProgressDialog();
    activity.onShowErrorMsg(error);
  }

  final BusinessNewDetailActivity activity;
}
