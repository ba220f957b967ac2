package com.rennotia.bean;

/** A repair store near the driver: a service operator with its address and position. */
public class StoreServiceBean extends ServiceCarBean {
    private String address;
    private String latitude;
    private String longitude;

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
