/*
 * Inserts text typed in a dialog's field into the activity's title or message field at the cursor,
 * then closes the dialog. Empty input only shows a toast and leaves the dialog open.
 */
package com.melnotia.financeapp.activities.moments;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class InsertCommentClickListener implements View.OnClickListener {

	final PassMassageActivity activity;

	final EditText commentView;

	InsertCommentClickListener(PassMassageActivity activity,
			EditText commentView) {
		this.activity = activity;
		this.commentView = commentView;
	}

	@Override
	public void onClick(View v) {
		if (commentView.getText().length() > 0) {

			// The title gets the text only while it holds focus; otherwise the message field gets
			// it.
			if (activity.mInputTitle.isFocused()) {

				int start = activity.mInputTitle.getSelectionStart();
				Editable editable = activity.mInputTitle.getText();
				int run = (editable).length();
				editable.insert(start, commentView.getText().toString());

				// For a title of length 10 plus 12 inserted characters, the total is 22, which
				// exceeds 18, so the cursor goes to 18. For length 5 plus 3 characters inserted at
				// position 2, the cursor lands at 5.
				if ((run + commentView.getText().toString().length()) > 18) {
					activity.mInputTitle.setSelection(18);
				} else
					activity.mInputTitle.setSelection(start
							+ commentView.getText().toString().length());

			} else {

				int start = activity.mMsgTxt.getSelectionStart();
				Editable editable = activity.mMsgTxt.getText();
				editable.insert(start, commentView.getText().toString());
				activity.mMsgTxt.setSelection(start
						+ commentView.getText().toString().length());
			}
			activity.dialog.dismiss();
		} else {
			Toast.makeText(activity, "您输入的内容不能为空", Toast.LENGTH_LONG).show();
		}
	}
}
