package com.melnotia.financeapp.activities.moments;

import android.text.SpannableString;

import com.melnotia.financeapp.emoji.SelectFaceHelper;

class PassMassageActivity$21
  implements SelectFaceHelper.OnFaceOprateListener
{
  final PassMassageActivity this$0;

  PassMassageActivity$21(PassMassageActivity activity)
  {
    this.this$0 = activity;
  }

  /**
   * Same backspace rule as the body listener, applied to the title field.
   */
  public void onFaceDeleted()
  {
    int selectionStart = this.this$0.mInputTitle.getSelectionStart();
    String text = this.this$0.mInputTitle.getText().toString();
    if (selectionStart > 0)
    {
      String tail = text.substring(selectionStart - 1, selectionStart);
      // A trailing "]" closes an emoji code like "[xx]"; remove the whole code
      if ("]".equals(tail))
      {
        int openIndex = text.lastIndexOf("[", selectionStart - 1);
        if (openIndex >= 0)
        {
          this.this$0.mInputTitle.getText().delete(openIndex, selectionStart);
          return;
        }
      }
      this.this$0.mInputTitle.getText().delete(selectionStart - 1, selectionStart);
    }
  }

  /**
   * A null face is ignored. Otherwise it is inserted at the title cursor.
   */
  public void onFaceSelected(SpannableString face)
  {
    if (face != null)
    {
      int selectionStart = this.this$0.mInputTitle.getSelectionStart();
      this.this$0.mInputTitle.getText().insert(selectionStart, face);
    }
  }
}
