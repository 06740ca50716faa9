/*
 * Touch listener that hides the emoji panel on every touch and returns false so that the touched
 * view still handles the event as usual.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.MotionEvent;
import android.view.View;

class CircleDetailActivity$4 implements View.OnTouchListener {
  final CircleDetailActivity activity;

  CircleDetailActivity$4(CircleDetailActivity activity) {
    this.activity = activity;
  }

  public boolean onTouch(View view, MotionEvent event) {
    activity.isVisbilityFace = false;
    activity.addFaceToolView.setVisibility(View.GONE);
    return false;
  }
}
