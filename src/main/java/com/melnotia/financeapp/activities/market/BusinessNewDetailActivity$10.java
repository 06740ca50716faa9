/*
 * Puts focus on the comment box and opens the soft keyboard for it when the bound view is clicked.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BusinessNewDetailActivity$10 implements View.OnClickListener {
    final BusinessNewDetailActivity activity;

    BusinessNewDetailActivity$10(BusinessNewDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The keyboard is requested with flag 2 (SHOW_FORCED), and only after the box holds focus.
        this.activity.mComment.requestFocus();
        this.activity.mComment.setFocusable(true);
        ((InputMethodManager) this.activity.getSystemService("input_method")).showSoftInput(this.activity.mComment, 2);
    }
}
