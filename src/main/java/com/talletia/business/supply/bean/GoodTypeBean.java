package com.talletia.business.supply.bean;

/** A goods type tab. */
public class GoodTypeBean {
    private String name;

    public String getName() {
        return name;
    }
}
