/*
 * Emoji listener bound to the message body field. It inserts a selected face at the cursor, and on
 * delete it removes either a whole bracketed code or the single character before the cursor.
 */
package com.melnotia.financeapp.activities.moments;

import android.text.SpannableString;

import com.melnotia.financeapp.emoji.SelectFaceHelper;

class PassMassageActivity$20
  implements SelectFaceHelper.OnFaceOprateListener
{
  final PassMassageActivity activity;

  PassMassageActivity$20(PassMassageActivity activity)
  {
    this.activity = activity;
  }

  public void onFaceDeleted()
  {
    int selectionStart = this.activity.mMsgTxt.getSelectionStart();
    String text = this.activity.mMsgTxt.getText().toString();
    // Nothing happens at cursor position 0, since there is no character before it.
    if (selectionStart > 0)
    {
      String tail = text.substring(selectionStart - 1, selectionStart);
      // A trailing "]" closes an emoji code like "[xx]"; remove the whole code
      if ("]".equals(tail))
      {
        // The search starts at the "]" itself. For "ab[xx]" with the cursor at 6 it finds 2 and
        // deletes [2,6), leaving "ab"; without any "[" only the "]" is removed.
        int openIndex = text.lastIndexOf("[", selectionStart - 1);
        if (openIndex >= 0)
        {
          this.activity.mMsgTxt.getText().delete(openIndex, selectionStart);
          return;
        }
      }
      this.activity.mMsgTxt.getText().delete(selectionStart - 1, selectionStart);
    }
  }

  public void onFaceSelected(SpannableString face)
  {
    if (face != null)
    {
      int selectionStart = this.activity.mMsgTxt.getSelectionStart();
      this.activity.mMsgTxt.getText().insert(selectionStart, face);
    }
  }
}
