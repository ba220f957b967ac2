package com.rennotia.bean;

import java.util.List;

/** A vehicle brand a goods fits, with its models. */
public class FitAutoBean {
    private String brand_name;
    private List<FitAutoItemBean> autos;

    public String getBrand_name() {
        return brand_name;
    }

    public List<FitAutoItemBean> getAutos() {
        return autos;
    }
}
