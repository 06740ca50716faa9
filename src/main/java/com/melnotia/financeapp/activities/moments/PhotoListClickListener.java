/*
 * A tap on a detail message's photo area opens ViewPagerActivity on the first photo, passing the
 * attachments as converted by switchPhotoList.
 */
package com.melnotia.financeapp.activities.moments;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.entities.CircleMassage;

import java.io.Serializable;

class PhotoListClickListener implements View.OnClickListener {
    final CircleDetailActivity activity;
    final CircleMassage circleMassage;

    PhotoListClickListener(CircleDetailActivity activity, CircleMassage circleMassage) {
        this.activity = activity;
        this.circleMassage = circleMassage;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ViewPagerActivity.class);
        // This always starts at index 0, unlike PhotoItemClickListener, which passes the tapped
        // position.
        intent.putExtra("select", 0);
        intent.putExtra("ibs", (Serializable) activity.switchPhotoList(circleMassage.getAttach()));
        activity.startActivity(intent);
    }
}
