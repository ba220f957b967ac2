package com.rennotia.bean;

/** A service vehicle near the driver: its name, phone, picture and distance in km. */
public class ServiceCarBean {
    private String name;
    private String mobile;
    private String img;
    private String distance;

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
}
