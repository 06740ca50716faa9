/*
 * Gesture listener that holds its activity but overrides no SimpleOnGestureListener callback, so
 * every gesture falls back to the base-class defaults.
 */
package com.melnotia.financeapp.activities.market;

import android.view.GestureDetector;

class BusinessDetailActivity$12 extends
		GestureDetector.SimpleOnGestureListener {
	final BusinessDetailActivity activity;
	
	BusinessDetailActivity$12(BusinessDetailActivity activity) {
		this.activity = activity;
	}
}
