/*
 * Click handler for the copy-only menu shown on other users' comments: row 0 copies the trimmed
 * comment text to the clipboard.
 */
package com.melnotia.financeapp.activities.market;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;

class BusinessDetailActivity$37 implements AdapterView.OnItemClickListener {
	 BusinessDetailActivity$37(BusinessDetailActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		switch (paramInt) {
		case 0:
			ClipboardManager localClipboardManager = (ClipboardManager) this.activity
					.getSystemService(this.activity.CLIPBOARD_SERVICE);
			localClipboardManager.setText(this.content.trim());
			localClipboardManager.getText();
		}
		// Dismissal runs for every row, including rows with no action.
		if ((this.activity.mListMenuPopWindowCopy != null)
				&& (this.activity.mListMenuPopWindowCopy.isShowing())) {
			this.activity.mListMenuPopWindowCopy.dismiss();
		}
	}

	final BusinessDetailActivity activity;
	final String content;
}
