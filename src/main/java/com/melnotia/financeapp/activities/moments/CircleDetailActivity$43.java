/*
 * Error listener for the authentication check: only when the check was started with the "回复" flag
 * does it make the send button clickable again, and any other flag changes nothing.
 */
package com.melnotia.financeapp.activities.moments;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CircleDetailActivity$43 implements Response.ErrorListener {
  final CircleDetailActivity activity;
  final String flag;

  CircleDetailActivity$43(CircleDetailActivity activity,
                          String flag) {
    this.activity = activity;
    this.flag = flag;
  }

  public void onErrorResponse(VolleyError error) {
    if ((!TextUtils.isEmpty(flag)) && (flag.equals("回复"))) {
      activity.mSendButton.setClickable(true);
    }
  }
}
