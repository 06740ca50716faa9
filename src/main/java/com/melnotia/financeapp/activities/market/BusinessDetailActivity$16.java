/*
 * Photo click handler that opens ViewPagerActivity at position 0, passing the list from
 * switchPhotoList as the extra ibs.
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.activities.moments.ViewPagerActivity;

import java.io.Serializable;

class BusinessDetailActivity$16 implements View.OnClickListener {
	final BusinessDetailActivity activity;
	
	BusinessDetailActivity$16(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity, ViewPagerActivity.class);
		intent.putExtra("select", 0);
		// The cast means the list's runtime class must implement Serializable, or a
		// ClassCastException is thrown here.
		intent.putExtra("ibs", (Serializable) activity.switchPhotoList());
		activity.startActivity(intent);
	}
}
