/*
 * Click handler for the call action. If the details have not loaded, it shows a network-error
 * toast. Otherwise it sets the activity's type to "call" before asking mGetCallAuthPresenter to
 * upload the contact count for this business id and type, so anything reading type afterwards sees
 * "call" rather than "message".
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;
import android.widget.Toast;

import com.melnotia.financeapp.R;

class BusinessNewDetailActivity$40 implements View.OnClickListener
{
	  BusinessNewDetailActivity$40(BusinessNewDetailActivity paramBusinessNewDetailActivity){
	    this.activity = paramBusinessNewDetailActivity;
	}
	  
  public void onClick(View view)
  {
    if (activity.detailResponse == null)
      Toast.makeText(activity, activity.getString(R.string.http_connect_network_error_msg), 0).show();
    else {
      activity.type = "call";
      activity.mGetCallAuthPresenter.upLoadContactsNum(activity.detailResponse.getBusinessid(), activity.detailResponse.getType());
    }
  }

  final BusinessNewDetailActivity activity;
}
