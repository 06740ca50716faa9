/*
 * Receives location updates from the Baidu location callback, logs both coordinates and passes
 * latitude and longitude to the activity so it can refresh its location.
 */
package com.melnotia.financeapp.activities.moments;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.melnotia.financeapp.utils.LocationCallback;

class LocationUpdateCallback extends LocationCallback {

	final PassMassageActivity activity;

	LocationUpdateCallback(PassMassageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void getValues(BDLocation location, double latitude,
			double longitude, int getLocationType) {
		Log.i("ccc", "latitude===" + latitude);
		Log.i("ccc", "longitude===" + longitude);
		activity.updateWithNewLocation(latitude, longitude);
	}
}
