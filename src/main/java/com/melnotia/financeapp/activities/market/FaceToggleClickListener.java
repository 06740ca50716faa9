/*
 * Toggles the emoji panel under the comment box. The SelectFaceHelper is built on the first tap,
 * wired to the activity's face listener, and reused after that. isVisbilityFace records whether
 * the panel is open. Opening hides the soft keyboard for mComment first, so only the panel is
 * shown.
 */
package com.melnotia.financeapp.activities.market;

import android.view.View;

import com.melnotia.financeapp.emoji.SelectFaceHelper;

class FaceToggleClickListener implements View.OnClickListener {
    FaceToggleClickListener(BusinessDetailActivity activity) {
        this.activity = activity;
    }

    private final BusinessDetailActivity activity;

    @Override
    public void onClick(View v) {

        // Built only once because mFaceHelper stays on the activity; later taps just change
        // visibility.
        if (activity.mFaceHelper == null) {
            activity.mFaceHelper = new SelectFaceHelper(activity, activity.addFaceToolView);
            activity.mFaceHelper.setFaceOpreateListener(activity.mOnFaceOprateListener);
        }
        if (activity.isVisbilityFace) {
            activity.isVisbilityFace = false;
            activity.addFaceToolView.setVisibility(View.GONE);
        } else {
            activity.isVisbilityFace = true;
            activity.hideInputManager(activity.mComment);
            activity.addFaceToolView.setVisibility(View.VISIBLE);

        }
    }
}
