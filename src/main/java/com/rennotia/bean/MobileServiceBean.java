package com.rennotia.bean;

/** A service vehicle's position on the map. */
public class MobileServiceBean {
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
