// Stand-in for the Baidu location SDK BDLocation: one location fix (position, kind, accuracy, address).
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    /** No fix could be made. */
    public static final int TypeServerError = 167;

    private double latitude;
    private double longitude;
    private int locType = TypeServerError;
    private float radius;
    private float speed;
    private float direction;
    private int satelliteNumber;
    private int operators;
    private String time;
    private String addrStr;
    private Address address = new Address(null, null);

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** TypeGpsLocation, TypeNetWorkLocation or TypeServerError. */
    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /** km/h, for GPS fixes. */
    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** Heading in degrees, for GPS fixes. */
    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public void setSatelliteNumber(int satelliteNumber) {
        this.satelliteNumber = satelliteNumber;
    }

    /** The mobile operator, 0 when unknown. */
    public int getOperators() {
        return operators;
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    /** Never null; its fields are null when the fix has no address. */
    public Address getAddress() {
        return address;
    }

    public void setAddr(Address address) {
        this.address = address == null ? new Address(null, null) : address;
    }

    /** The city of the address, "" when the fix has none. */
    public String getCity() {
        return address.city == null ? "" : address.city;
    }
}
