/*
 * Back-button click handler that calls back(true) when the activity's isRefresh flag is set and
 * back(false) otherwise.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;

class CircleDetailActivity$3 implements View.OnClickListener {
  final CircleDetailActivity activity;

  CircleDetailActivity$3(CircleDetailActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    if (activity.isRefresh) {
      activity.back(true);
      return;
    }
    activity.back(false);
  }
}
