/*
 * Click handler that focuses the comment box and asks the input method manager to show the soft
 * keyboard for it.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BusinessDetailActivity$9 implements View.OnClickListener {
	 BusinessDetailActivity$9(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View paramView) {
		 // Focus comes first so that the keyboard request targets the comment box.
		 this.activity.mComment.requestFocus();
        this.activity.mComment.setFocusable(true);
		InputMethodManager localInputMethodManager = (InputMethodManager) this.activity
				.getSystemService("input_method");
		localInputMethodManager.showSoftInput(this.activity.mComment, 2);
	}

	final BusinessDetailActivity activity;
}
