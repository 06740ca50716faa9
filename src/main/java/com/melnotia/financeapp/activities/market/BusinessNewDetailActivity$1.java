/*
 * Caps the comment box at 60 characters, warning with a short toast when an edit ends past
 * position 60 and trimming any excess.
 */
package com.melnotia.financeapp.activities.market;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class BusinessNewDetailActivity$1 implements TextWatcher {
    final BusinessNewDetailActivity activity;

    BusinessNewDetailActivity$1(BusinessNewDetailActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (start + count > 60) {
            Toast.makeText(this.activity, "评论不能长于60字", 0).show();
        }
    }

    public void afterTextChanged(Editable s) {
        if (s.length() > 60) {
            // A paste that makes 65 characters is cut back to 60; setText runs this watcher again,
            // but a length of 60 skips the branch, so it does not recurse.
            s.delete(60, s.length());
            this.activity.mComment.setText(s);
            this.activity.mComment.setSelection(60);
        }
    }
}
