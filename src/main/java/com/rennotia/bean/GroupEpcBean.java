/*
 * Holds one EPC part group as strings: the brand code, the mcid, mid, num and subgroup keys, the
 * VIN, the group's name and its large image. The class has only getters and no constructor or
 * setters, so its values cannot be changed through it.
 */
package com.rennotia.bean;

/** A part group of a vehicle's EPC catalogue, with the keys that open its parts. */
public class GroupEpcBean {
    private String brandcode;
    private String mcid;
    private String num;
    private String mid;
    private String subgroup;
    private String vin;
    private String name;
    private String imageLarge;

    public String getBrandcode() {
        return brandcode;
    }

    public String getMcid() {
        return mcid;
    }

    public String getNum() {
        return num;
    }

    public String getMid() {
        return mid;
    }

    public String getSubgroup() {
        return subgroup;
    }

    public String getVin() {
        return vin;
    }

    public String getName() {
        return name;
    }

    public String getImageLarge() {
        return imageLarge;
    }
}
