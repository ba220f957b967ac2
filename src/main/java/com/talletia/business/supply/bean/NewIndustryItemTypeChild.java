package com.talletia.business.supply.bean;

/** A child type of a goods type: its name and picture. */
public class NewIndustryItemTypeChild {
    private String name;
    private String pic;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
