/*
 * Click handler for the menu shown on the user's own comment. Row 0 copies the comment text to the
 * clipboard. Row 1 opens a confirmation dialog with cancel and delete buttons, and that dialog's
 * handler runs the delete. After any row, the menu popup is dismissed if it is still showing.
 */
package com.melnotia.financeapp.activities.market;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;

import com.melnotia.financeapp.laborer.CommonDialog;

class BusinessDetailActivity$33 implements AdapterView.OnItemClickListener {
	 BusinessDetailActivity$33(BusinessDetailActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		switch (paramInt) {
		case 0:
			ClipboardManager localClipboardManager = (ClipboardManager) this.activity
					.getSystemService(this.activity.CLIPBOARD_SERVICE);
			// Leading and trailing whitespace is trimmed before the text is copied.
			localClipboardManager.setText(this.content.trim());
			localClipboardManager.getText();
            break;
		case 1:
			new CommonDialog(this.activity, new BusinessDetailActivity$33$1(this)).setTitle("提示").setContent("你确定要删除回复吗？").setButtonText("取消", "删除").show();
			break;
		}
		if ((this.activity.mListMenuPopWindow != null)
				&& (this.activity.mListMenuPopWindow.isShowing())) {
			this.activity.mListMenuPopWindow.dismiss();
		}
	}

	final BusinessDetailActivity activity;
	final String content;
}
