package com.melnotia.financeapp.utils;

import com.baidu.location.BDLocation;

/**
 * 定位回调: receives each location fix. myNumType is a tag the owner sets and gets back as the last
 * argument of getValues.
 */
public abstract class LocationCallback {

    public int myNumType;

    /**
     * @param location  the fix
     * @param latitude  its latitude
     * @param longitude its longitude
     * @param numType   the tag myNumType held when the fix was passed on
     */
    public abstract void getValues(BDLocation location, double latitude, double longitude, int numType);
}
