/*
 * Item handler for the reply menu that includes delete. Position 0 copies the trimmed reply text
 * to the clipboard, and position 1 asks for confirmation before deleting the reply. After either
 * choice, mListMenuPopWindow is dismissed if it is showing.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;

import com.melnotia.financeapp.laborer.CommonDialog;

class CircleDetailActivity$16 implements AdapterView.OnItemClickListener {
	final CircleDetailActivity activity;
	final String content;

	CircleDetailActivity$16(final CircleDetailActivity activity, final String content) {
		super();
		this.activity = activity;
		this.content = content;
	}

	public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
		switch (n) {
			case 0: {
				final ClipboardManager clipboardManager = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
				// The android.text.ClipboardManager used here holds plain text only.
				clipboardManager.setText(this.content.trim());
				clipboardManager.getText();
				break;
			}
			case 1: {
				new CommonDialog(this.activity, new CircleDetailActivity$16$1(this)).setTitle("提示").setContent("你确定要删除回复吗？").setButtonText("取消", "删除").show();
				break;
			}
		}
		// Positions other than 0 and 1 still reach this dismissal.
		if (this.activity.mListMenuPopWindow != null && this.activity.mListMenuPopWindow.isShowing()) {
			this.activity.mListMenuPopWindow.dismiss();
		}
	}
}
