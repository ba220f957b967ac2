package com.rennotia.bean;

/** A brand a part fits, with its car types joined by ";". */
public class FitCarBean {
    private String brand;
    private String car_type;

    public String getBrand() {
        return brand;
    }

    public String getCar_type() {
        return car_type;
    }
}
