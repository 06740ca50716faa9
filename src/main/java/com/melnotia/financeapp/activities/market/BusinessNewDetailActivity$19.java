/*
 * Toggles the emoji face panel under the comment box. The first click creates the SelectFaceHelper
 * for addFaceToolView and attaches the activity's face listener, and later clicks reuse it.
 * isVisbilityFace records whether the panel is open.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

import com.melnotia.financeapp.emoji.SelectFaceHelper;

class BusinessNewDetailActivity$19
  implements View.OnClickListener
{
  final BusinessNewDetailActivity activity;

  BusinessNewDetailActivity$19(BusinessNewDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    if (this.activity.mFaceHelper == null)
    {
      this.activity.mFaceHelper = new SelectFaceHelper(this.activity, this.activity.addFaceToolView);
      this.activity.mFaceHelper.setFaceOpreateListener(this.activity.mOnFaceOprateListener);
    }
    if (this.activity.isVisbilityFace)
    {
      this.activity.isVisbilityFace = false;
      this.activity.addFaceToolView.setVisibility(8);
    }
    else
    {
      this.activity.isVisbilityFace = true;
      // The soft keyboard for mComment is hidden before the panel opens, so the two do not occupy
      // the screen together.
      this.activity.hideInputManager(this.activity.mComment);
      this.activity.addFaceToolView.setVisibility(0);
    }
  }
}
