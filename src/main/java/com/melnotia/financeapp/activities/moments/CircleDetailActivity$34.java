/*
 * Success listener for following. It sets the message's follow flag to "Y", shows a long toast and
 * switches the follow icon to the followed image, then sends the refresh broadcast and the
 * follow-change broadcast. It mirrors the cancel-follow listener except for the flag, the icon and
 * the operator code.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.entities.base.BaseResponseWrapper;

class CircleDetailActivity$34 implements
    Response.Listener<BaseResponseWrapper.EmptyEntity> {
  final CircleDetailActivity activity;

  CircleDetailActivity$34(CircleDetailActivity activity) {
    this.activity = activity;
  }

  public void onResponse(BaseResponseWrapper.EmptyEntity entity) {
    activity.removeProgressDialog();
    activity.mCircleMassage.setIsattention("Y");
    Toast.makeText(activity,
        "关注成功", Toast.LENGTH_LONG).show();
    activity.attention.setImageResource(R.drawable.moments_attention_yes);
    // Operator 4000 lets receivers of the refresh action tell this update apart from the cancel
    // path, which sends 3000.
    Intent intent = new Intent("NMomentsFragment_NEED_FREASH");
    Bundle bundle = new Bundle();
    bundle.putInt("operator", 4000);
    bundle.putParcelable("rid", activity.mCircleMassage);
    intent.putExtras(bundle);
    activity.sendBroadcast(intent);
    activity.sendBroadcast(new Intent("every_attention_change_action"));
  }
}
