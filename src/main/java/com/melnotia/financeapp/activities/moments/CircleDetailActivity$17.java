/*
 * Item handler for the copy-only popup menu. Position 0 puts the trimmed content on the clipboard.
 * Unlike CircleDetailActivity$16 it has no delete entry, and it closes mListMenuPopWindowCopy
 * instead of mListMenuPopWindow.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;

class CircleDetailActivity$17 implements AdapterView.OnItemClickListener {
	final CircleDetailActivity activity;
	final String content;

	CircleDetailActivity$17(final CircleDetailActivity activity, final String content) {
		super();
		this.activity = activity;
		this.content = content;
	}

	public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
		switch (n) {
			case 0: {
				final ClipboardManager clipboardManager = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboardManager.setText(this.content.trim());
				clipboardManager.getText();
				break;
			}
		}
		// Every position, including unknown ones, reaches this dismissal.
		if (this.activity.mListMenuPopWindowCopy != null && this.activity.mListMenuPopWindowCopy.isShowing()) {
			this.activity.mListMenuPopWindowCopy.dismiss();
		}
	}
}
