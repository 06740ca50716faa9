/*
 * Click handler for the message action. If the details have not loaded, it shows a network-error
 * toast. Otherwise it sets the activity's type to "message" before asking mGetCallAuthPresenter to
 * upload the contact count for this business id and type, so anything reading type afterwards sees
 * "message" rather than "call".
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;
import android.widget.Toast;

import com.melnotia.financeapp.R;

class BusinessNewDetailActivity$39 implements View.OnClickListener
{
	  BusinessNewDetailActivity$39(BusinessNewDetailActivity paramBusinessNewDetailActivity){
	    this.activity = paramBusinessNewDetailActivity;
	}
  public void onClick(View view)
  {
    if (activity.detailResponse == null)
      Toast.makeText(activity, activity.getString(R.string.http_connect_network_error_msg), 0).show();
    else {
      activity.type = "message";
      activity.mGetCallAuthPresenter.upLoadContactsNum(activity.detailResponse.getBusinessid(), activity.detailResponse.getType());
    }
  }

  final BusinessNewDetailActivity activity;
}
