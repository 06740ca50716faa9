/*
 * Touch listener that hides the face toolbar and clears isVisbilityFace; returning false lets the
 * view go on handling the touch as usual.
 */
package com.melnotia.financeapp.activities.market;

import android.view.MotionEvent;
import android.view.View;

class BusinessDetailActivity$8 implements View.OnTouchListener {
	 BusinessDetailActivity$8(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        this.activity.isVisbilityFace = false;
		this.activity.addFaceToolView.setVisibility(View.GONE);
		return false;
	}

	final BusinessDetailActivity activity;
}
