/*
 * Stand-in for the Baidu location SDK (com.baidu.location, not served): one fix, holding the
 * latitude, longitude and address read from the setting location.fix. A fix made that way is of
 * type TypeNetWorkLocation.
 */
package com.baidu.location;

public class BDLocation {
    public static final int TypeServerError = 1;
    public static final int TypeGpsLocation = 2;
    public static final int TypeNetWorkLocation = 3;
    public static final int TypeOffLineLocation = 4;
    public static final int TypeCacheLocation = 5;

    private final double latitude;
    private final double longitude;
    private final String address;

    BDLocation(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public int getLocType() {
        return TypeNetWorkLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return address;
    }

    /** The address in parts; the setting gives it whole, so its town and street number are empty. */
    public Address getAddress() {
        return new Address(address);
    }

    public static class Address {
        public final String address;
        public final String town = "";
        public final String streetNumber = "";

        Address(String address) {
            this.address = address;
        }
    }
}
