/*
 * Keeps the comment box in step with the emoji panel: a chosen face is inserted at the cursor, and
 * the panel's delete key removes text backwards.
 */
package com.melnotia.financeapp.activities.moments;

import android.text.SpannableString;

import com.melnotia.financeapp.emoji.SelectFaceHelper;

class CircleDetailActivity$6 implements SelectFaceHelper.OnFaceOprateListener {
  final CircleDetailActivity activity;

  CircleDetailActivity$6(CircleDetailActivity activity) {
    this.activity = activity;
  }

  public void onFaceDeleted() {
    int selectionStart = activity.mComment.getSelectionStart();
    String text = activity.mComment.getText().toString();
    // With the cursor at position 0 there is nothing before it, so a delete does nothing.
    if (selectionStart > 0) {
      // A trailing "]" closes an emoji tag: delete the whole tag back to its "["
      if ("]".equals(text.substring(selectionStart - 1, selectionStart)) && text.lastIndexOf("[", selectionStart - 1) >= 0) {
        // Example: for text "ab[x]" with the cursor at 5, "[" is found at index 2, and deleting 2
        // to 5 leaves "ab".
        int lastIndexOf = text.lastIndexOf("[", selectionStart - 1);
        activity.mComment.getText().delete(lastIndexOf, selectionStart);
      } else {
        // Otherwise, only the single character before the cursor is removed.
        activity.mComment.getText().delete(selectionStart - 1, selectionStart);
      }
    }
  }

  public void onFaceSelected(SpannableString face) {
    if (face != null) {
      int selectionStart = activity.mComment.getSelectionStart();
      // A null face is ignored. The span is inserted at the selection start, so any selected text
      // stays in place.
      activity.mComment.getText().insert(selectionStart, face);
    }
  }
}
