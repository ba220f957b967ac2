package com.rennotia.bean;

/** A service vehicle or store near the driver: its name, phone, picture, distance in km and operator. */
public class ServiceCarBean {
    private String name;
    private String mobile;
    private String img;
    private String distance;
    private long userId;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImg() {
        return img;
    }

    public String getDistance() {
        return distance;
    }

    /** The operator's user id. */
    public long getUserId() {
        return userId;
    }
}
