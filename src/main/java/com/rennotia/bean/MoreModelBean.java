package com.rennotia.bean;

/** A model choice: its car type and displacement key. */
public class MoreModelBean {
    private int displacementKey;
    private String carType;

    public int getDisplacementKey() {
        return displacementKey;
    }

    public String getCarType() {
        return carType;
    }
}
