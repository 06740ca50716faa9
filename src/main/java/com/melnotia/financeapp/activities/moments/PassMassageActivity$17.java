package com.melnotia.financeapp.activities.moments;

import android.view.View;

import com.melnotia.financeapp.emoji.SelectFaceHelper;

class PassMassageActivity$17
  implements View.OnClickListener
{
  final PassMassageActivity this$0;

  PassMassageActivity$17(PassMassageActivity activity)
  {
    this.this$0 = activity;
  }

  /**
   * Toggles the emoji panel. The helper is built on the first click and reused after that.
   */
  public void onClick(View view)
  {
    if (this.this$0.mFaceHelper == null)
      this.this$0.mFaceHelper = new SelectFaceHelper(this.this$0, this.this$0.addFaceToolView);
    // Emoji go into whichever field currently has focus
    if (this.this$0.mInputTitle.hasFocus())
      this.this$0.mFaceHelper.setFaceOpreateListener(this.this$0.mOnFaceTitleOprateListener);
    else
      this.this$0.mFaceHelper.setFaceOpreateListener(this.this$0.mOnFaceOprateListener);
    if (this.this$0.isVisbilityFace)
    {
      this.this$0.isVisbilityFace = false;
      this.this$0.addFaceToolView.setVisibility(8);
      return;
    }
    // Opening the panel also hides the soft keyboard. Closing it leaves the keyboard as it is.
    this.this$0.isVisbilityFace = true;
    this.this$0.addFaceToolView.setVisibility(0);
    this.this$0.hideInputManager(this.this$0);
  }
}
