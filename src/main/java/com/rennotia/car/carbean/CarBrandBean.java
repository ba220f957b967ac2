package com.rennotia.car.carbean;

import java.util.List;

/** A node of a car's catalogue: a group (signal 2, with its items) or one model or series. */
public class CarBrandBean {
    private String name;
    private int signal;
    private String key;
    private List<CarBrandBean> items;

    public String getName() {
        return name;
    }

    public int getSignal() {
        return signal;
    }

    public String getKey() {
        return key;
    }

    public List<CarBrandBean> getItems() {
        return items;
    }
}
