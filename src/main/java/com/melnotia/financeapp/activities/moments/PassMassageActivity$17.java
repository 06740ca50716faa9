/*
 * Toggles the emoji panel on each click. It creates the face helper on first use, points its
 * listener at whichever input has focus, then flips isVisbilityFace and the panel's visibility.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;

import com.melnotia.financeapp.emoji.SelectFaceHelper;

class PassMassageActivity$17
  implements View.OnClickListener
{
  final PassMassageActivity activity;

  PassMassageActivity$17(PassMassageActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    // Lazy creation means every later click reuses the same helper for the activity's lifetime.
    if (this.activity.mFaceHelper == null)
      this.activity.mFaceHelper = new SelectFaceHelper(this.activity, this.activity.addFaceToolView);
    // Emoji go into whichever field currently has focus
    if (this.activity.mInputTitle.hasFocus())
      this.activity.mFaceHelper.setFaceOpreateListener(this.activity.mOnFaceTitleOprateListener);
    else
      this.activity.mFaceHelper.setFaceOpreateListener(this.activity.mOnFaceOprateListener);
    // Opening the panel also calls hideInputManager, while closing it returns early without
    // touching the keyboard.
    if (this.activity.isVisbilityFace)
    {
      this.activity.isVisbilityFace = false;
      this.activity.addFaceToolView.setVisibility(8);
      return;
    }
    this.activity.isVisbilityFace = true;
    this.activity.addFaceToolView.setVisibility(0);
    this.activity.hideInputManager(this.activity);
  }
}
