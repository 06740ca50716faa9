/*
 * Opens the photo viewer at the first image, passing the list returned by switchPhotoList as a
 * Serializable extra under "ibs".
 */
package com.melnotia.financeapp.activities.market;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.activities.moments.ViewPagerActivity;

import java.io.Serializable;

class BusinessNewDetailActivity$16 implements View.OnClickListener {
    final BusinessNewDetailActivity activity;

    BusinessNewDetailActivity$16(BusinessNewDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.activity, ViewPagerActivity.class);
        intent.putExtra("select", 0);
        // The cast needs switchPhotoList's result to be Serializable at runtime; otherwise the
        // click throws ClassCastException.
        intent.putExtra("ibs", (Serializable) this.activity.switchPhotoList());
        this.activity.startActivity(intent);
    }
}
