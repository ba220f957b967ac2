/*
 * A mutable place whose address and coordinates are kept as strings; copy lets one instance take
 * another's values in place, so everything holding a reference to it sees the change.
 */
package com.talletia.business.supply;

/** A place: its address and coordinates. */
public class LocationAddress {
    private String address;
    private String latitude;
    private String longtitude;

    public LocationAddress(String address, String latitude, String longtitude) {
        this.address = address;
        this.latitude = latitude;
        this.longtitude = longtitude;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    /** Takes the other place's address and coordinates. */
    public void copy(LocationAddress other) {
        address = other.address;
        latitude = other.latitude;
        longtitude = other.longtitude;
    }

    @Override
    public String toString() {
        // Address A, latitude 1 and longitude 2 give "A (1, 2)"; a null part prints as null.
        return address + " (" + latitude + ", " + longtitude + ")";
    }
}
