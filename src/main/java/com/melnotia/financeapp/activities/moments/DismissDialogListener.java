/*
 * Click listener that closes the activity's shared dialog whenever its view is tapped.
 */
package com.melnotia.financeapp.activities.moments;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	final PassMassageActivity activity;

	DismissDialogListener(PassMassageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
