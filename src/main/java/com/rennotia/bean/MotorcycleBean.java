package com.rennotia.bean;

/** A vehicle model; the pickers show its name. */
public class MotorcycleBean {
    private int id;
    private String motorcycle;

    public int getId() {
        return id;
    }

    public String getMotorcycle() {
        return motorcycle;
    }

    @Override
    public String toString() {
        return motorcycle;
    }
}
