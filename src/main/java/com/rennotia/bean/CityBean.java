package com.rennotia.bean;

/** A city of the city picker: its name and id. */
public class CityBean {
    private String orgName;
    private String cityId;

    public String getOrgName() {
        return orgName;
    }

    public String getCityId() {
        return cityId;
    }
}
