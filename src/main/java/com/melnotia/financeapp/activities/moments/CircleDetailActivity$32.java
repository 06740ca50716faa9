/*
 * Success listener for cancelling a follow. It sets the message's follow flag to "N", shows a long
 * toast and switches the follow icon to the not-followed image. It then sends two broadcasts so
 * that listening screens can update.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Response;
import com.melnotia.financeapp.R;
import com.melnotia.financeapp.entities.NpArameterResponse;

class CircleDetailActivity$32 implements Response.Listener<NpArameterResponse> {
  final CircleDetailActivity activity;

  CircleDetailActivity$32(CircleDetailActivity activity) {
    this.activity = activity;
  }

  public void onResponse(NpArameterResponse response) {
    activity.removeProgressDialog();
    activity.mCircleMassage.setIsattention("N");
    Toast.makeText(activity, "取消关注成功",
        Toast.LENGTH_LONG).show();
    activity.attention.setImageResource(R.drawable.moments_attention_no);
    // The refresh broadcast carries the updated message under "rid" with operator 3000, and a
    // second broadcast without extras announces a follow change.
    Intent intent = new Intent("NMomentsFragment_NEED_FREASH");
    Bundle bundle = new Bundle();
    bundle.putInt("operator", 3000);
    bundle.putParcelable("rid", activity.mCircleMassage);
    intent.putExtras(bundle);
    activity.sendBroadcast(intent);
    activity.sendBroadcast(new Intent("every_attention_change_action"));
  }
}
