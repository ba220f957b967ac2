package com.rennotia.bean;

/** A filter option of the supply goods (a brand, wheel position or distance): its name, logo, ids and whether it is selected. */
public class TypeBean {
    private String id;
    private String brandId;
    private String name;
    private String logo;
    public boolean isSelet;

    public String getId() {
        return id;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public boolean isSelet() {
        return isSelet;
    }

    public void setSelet(boolean selet) {
        isSelet = selet;
    }
}
