/*
 * Emoji button click handler that creates the face helper on first use and then toggles the emoji
 * panel.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;

import com.melnotia.financeapp.emoji.SelectFaceHelper;

class CircleDetailActivity$5 implements View.OnClickListener {
  final CircleDetailActivity activity;

  CircleDetailActivity$5(CircleDetailActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    // The helper is created once and kept on the activity with the activity's face listener
    // attached, so later clicks reuse it.
    if (activity.mFaceHelper == null) {
      activity.mFaceHelper = new SelectFaceHelper(activity, activity.addFaceToolView);
      activity.mFaceHelper.setFaceOpreateListener(activity.mOnFaceOprateListener);
    }
    if (activity.isVisbilityFace) {
      activity.isVisbilityFace = false;
      activity.addFaceToolView.setVisibility(View.GONE);
      return;
    }
    activity.isVisbilityFace = true;
    activity.addFaceToolView.setVisibility(View.VISIBLE);
    // Only the opening branch calls hideInputManager; closing the panel leaves the keyboard alone.
    activity.hideInputManager(activity);
  }
}
