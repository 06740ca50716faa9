/*
 * Emoji-panel listener that edits the comment field. A selected face is inserted as a span at the
 * cursor. Delete removes either a whole bracketed face code or the one character before the
 * cursor.
 */
package com.melnotia.financeapp.activities.market;

import android.text.Editable;
import android.text.SpannableString;

import com.melnotia.financeapp.emoji.SelectFaceHelper;

class BusinessNewDetailActivity$37  implements SelectFaceHelper.OnFaceOprateListener
{
	  BusinessNewDetailActivity$37(BusinessNewDetailActivity paramMainActivity){
	    this.activity = paramMainActivity;
	}
	  
  public void onFaceSelected(SpannableString spannableString)
  {
    if (spannableString != null) {
      int index = activity.mComment.getSelectionStart();
      Editable editable = activity.mComment.getText();
      editable.insert(index, spannableString);
    }
  }

  public void onFaceDeleted()
  {
    int selection = activity.mComment.getSelectionStart();
    String text = activity.mComment.getText().toString();
    if (selection > 0) {
      // text2 runs from one before the cursor to the end of the text, so it equals "]" only when
      // the cursor sits at the end right after a "]". For example, "hi[smile]" with the cursor at
      // 9 deletes from the "[" at index 2 up to 9, leaving "hi".
      String text2 = text.substring(selection - 1);
      if ("]".equals(text2)) {
        int start = text.lastIndexOf("[") >= 0 ? text.lastIndexOf("[") : selection - 1;
        int end = selection;
        activity.mComment.getText().delete(start, end);
        return;
      }
      activity.mComment.getText().delete(selection - 1, selection);
    }
  }

  final BusinessNewDetailActivity activity;
}
