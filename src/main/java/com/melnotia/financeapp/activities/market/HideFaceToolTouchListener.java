package com.melnotia.financeapp.activities.market;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler that hides the emoji face toolbar and clears its visibility flag whenever the view
 * it is attached to is touched.
 */
class HideFaceToolTouchListener implements View.OnTouchListener {
    final BusinessNewDetailActivity activity;

    HideFaceToolTouchListener(BusinessNewDetailActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent motionEvent) {
        activity.isVisbilityFace = false;
        activity.addFaceToolView.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
