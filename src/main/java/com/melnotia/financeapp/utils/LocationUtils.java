package com.melnotia.financeapp.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.melnotia.financeapp.MyApplication;

/**
 * One-shot location through the Baidu location client: after loactionStart the first usable fix
 * is reported as province and city to the callback, and the client stops.
 */
public class LocationUtils {

    private static LocationUtils instance;

    private final LocationClient mLocationClient;
    private onLocation mCallback;

    public interface onLocation {
        void onLocation(String province, String city);
    }

    private LocationUtils() {
        mLocationClient = new LocationClient(MyApplication.getInstance());
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // 0/0 or no fix: keep scanning until a usable one arrives
                if (location == null || (location.getLatitude() <= 0 && location.getLongitude() <= 0)) {
                    return;
                }
                locationStop();
                if (mCallback != null) {
                    String province = location.getAddress() != null ? location.getAddress().province : null;
                    mCallback.onLocation(province, location.getCity());
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    public static synchronized LocationUtils getLocationInstance() {
        if (instance == null) {
            instance = new LocationUtils();
        }
        return instance;
    }

    public void setLocationCallback(onLocation callback) {
        mCallback = callback;
    }

    public void loactionStart() {
        mLocationClient.start();
    }

    public void locationStop() {
        mLocationClient.stop();
    }
}
