/*
 * Connects the emoji face picker to the comment box: selecting a face inserts its spannable text
 * at the cursor. The delete key removes either one character or a whole bracketed face tag before
 * the cursor.
 */
package com.melnotia.financeapp.activities.market;

import android.text.Editable;
import android.text.SpannableString;

import com.melnotia.financeapp.emoji.SelectFaceHelper;

class BusinessDetailActivity$38 implements SelectFaceHelper.OnFaceOprateListener {
	 BusinessDetailActivity$38(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	public void onFaceDeleted() {
		int selectionStart = this.activity.mComment.getSelectionStart();
		String content = this.activity.mComment.getText().toString();
		// With the cursor at position 0 nothing is deleted.
		if (selectionStart > 0) {
			// The substring runs to the end of the text, so it equals "]" only when the cursor
			// sits right after a final "]".
			String s = content.substring(selectionStart - 1);
			// a trailing "]" closes a face tag: delete back to its "["
			if ("]".equals(s)) {
				// Example: "ab[smile]" with the cursor at 9 gives selectEnd 8 and openIndex 2, and
				// delete(2, 9) leaves "ab"; with no "[" in the text, only the "]" is removed.
				int selectEnd = selectionStart - 1;
				int openIndex = content.lastIndexOf("[");
				selectionStart = openIndex >= 0 ? openIndex : selectEnd;
				this.activity.mComment.getText().delete(selectionStart,
						selectEnd + 1);
			} else {
				this.activity.mComment.getText().delete(selectionStart - 1,
						selectionStart);
			}
		}
	}

	public void onFaceSelected(SpannableString paramSpannableString) {
		if (paramSpannableString != null) {
			int i = this.activity.mComment.getSelectionStart();
			Editable localEditable = this.activity.mComment.getText();
			localEditable.insert(i, paramSpannableString);
		}
	}

	final BusinessDetailActivity activity;
}
