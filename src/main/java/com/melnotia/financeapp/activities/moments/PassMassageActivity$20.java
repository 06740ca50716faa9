package com.melnotia.financeapp.activities.moments;

import android.text.SpannableString;

import com.melnotia.financeapp.emoji.SelectFaceHelper;

class PassMassageActivity$20
  implements SelectFaceHelper.OnFaceOprateListener
{
  final PassMassageActivity this$0;

  PassMassageActivity$20(PassMassageActivity activity)
  {
    this.this$0 = activity;
  }

  /**
   * Backspace from the emoji panel for the message body. Nothing happens when the cursor is at
   * position 0.
   */
  public void onFaceDeleted()
  {
    int selectionStart = this.this$0.mMsgTxt.getSelectionStart();
    String text = this.this$0.mMsgTxt.getText().toString();
    if (selectionStart > 0)
    {
      String tail = text.substring(selectionStart - 1, selectionStart);
      // A trailing "]" closes an emoji code like "[xx]"; remove the whole code
      if ("]".equals(tail))
      {
        int openIndex = text.lastIndexOf("[", selectionStart - 1);
        if (openIndex >= 0)
        {
          this.this$0.mMsgTxt.getText().delete(openIndex, selectionStart);
          return;
        }
      }
      // Without an emoji code, exactly one character before the cursor is removed.
      this.this$0.mMsgTxt.getText().delete(selectionStart - 1, selectionStart);
    }
  }

  /**
   * A null face is ignored. Otherwise it is inserted at the cursor.
   */
  public void onFaceSelected(SpannableString face)
  {
    if (face != null)
    {
      int selectionStart = this.this$0.mMsgTxt.getSelectionStart();
      this.this$0.mMsgTxt.getText().insert(selectionStart, face);
    }
  }
}
