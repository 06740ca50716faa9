/*
 * Takes location fixes from the location helper and passes each one, with its latitude and
 * longitude, to the activity on a new background thread; the tag argument is ignored.
 */
package com.melnotia.financeapp.activities.mine;

import com.baidu.location.BDLocation;
import com.melnotia.financeapp.utils.LocationCallback;

class LocationUpdateCallback extends LocationCallback {

    final StatusAuthActivity activity;

    LocationUpdateCallback(StatusAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getValues(final BDLocation location, final double latitude, final double longitude, int tag) {
        // Each fix starts its own thread, so overlapping fixes can run updateWithNewLocation at
        // the same time, and any view change it makes must go through the UI thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                activity.updateWithNewLocation(location, latitude, longitude);
            }
        }).start();
    }
}
