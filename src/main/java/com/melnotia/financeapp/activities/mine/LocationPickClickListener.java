/*
 * Opens the location picker screen, passing the area label's current text as the "los" extra and 0
 * as the "location" extra.
 */
package com.melnotia.financeapp.activities.mine;

import android.content.Intent;
import android.view.View;

import com.melnotia.financeapp.activities.LocationActiviity;

class LocationPickClickListener implements View.OnClickListener {

    final StatusAuthActivity activity;

    LocationPickClickListener(StatusAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LocationActiviity.class);
        intent.putExtra("location", 0);
        intent.putExtra("los", activity.area_label.getText());
        // Request code 5000 identifies this request when its result comes back to the activity.
        activity.startActivityForResult(intent, 5000);
    }
}
