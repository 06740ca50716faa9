/*
 * Caps the comment box at 60 characters: onTextChanged shows a warning toast, and afterTextChanged
 * cuts the text back to 60.
 */
package com.melnotia.financeapp.activities.market;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

class BusinessNewDetailActivity$20
  implements TextWatcher
{
  final BusinessNewDetailActivity activity;
  final EditText commentView;

  BusinessNewDetailActivity$20(BusinessNewDetailActivity activity, EditText commentView)
  {
    this.activity = activity;
    this.commentView = commentView;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    if (editable.length() > 60)
    {
      // The extra characters are deleted, and the cursor is placed at position 60, the end of the
      // cut text. setText calls this watcher again, but the length is then 60, so nothing more is
      // cut.
      editable.delete(60, editable.length());
      this.commentView.setText(editable);
      this.commentView.setSelection(60);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // Example: pasting 10 characters at position 55 gives 65, which is over 60, so the toast
    // shows. afterTextChanged then trims the text.
    if (count + start > 60)
      Toast.makeText(this.activity, "评论不能长于60字", 0).show();
  }
}
