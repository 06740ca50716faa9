/*
 * Same emoji handling as the body listener, but bound to the title field. Selected faces are
 * inserted at the title's cursor, and deletes remove a bracketed code or one character.
 */
package com.melnotia.financeapp.activities.moments;

import android.text.SpannableString;

import com.melnotia.financeapp.emoji.SelectFaceHelper;

class PassMassageActivity$21
  implements SelectFaceHelper.OnFaceOprateListener
{
  final PassMassageActivity activity;

  PassMassageActivity$21(PassMassageActivity activity)
  {
    this.activity = activity;
  }

  public void onFaceDeleted()
  {
    int selectionStart = this.activity.mInputTitle.getSelectionStart();
    String text = this.activity.mInputTitle.getText().toString();
    // A cursor at 0 has nothing before it, so the delete is ignored.
    if (selectionStart > 0)
    {
      String tail = text.substring(selectionStart - 1, selectionStart);
      // A trailing "]" closes an emoji code like "[xx]"; remove the whole code
      if ("]".equals(tail))
      {
        // For title "hi[ab]" with the cursor at 6, "[" is found at 2 and delete(2,6) leaves "hi".
        // A lone "]" with no earlier "[" is removed by itself.
        int openIndex = text.lastIndexOf("[", selectionStart - 1);
        if (openIndex >= 0)
        {
          this.activity.mInputTitle.getText().delete(openIndex, selectionStart);
          return;
        }
      }
      this.activity.mInputTitle.getText().delete(selectionStart - 1, selectionStart);
    }
  }

  public void onFaceSelected(SpannableString face)
  {
    if (face != null)
    {
      int selectionStart = this.activity.mInputTitle.getSelectionStart();
      this.activity.mInputTitle.getText().insert(selectionStart, face);
    }
  }
}
