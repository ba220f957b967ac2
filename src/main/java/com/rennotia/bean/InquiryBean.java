package com.rennotia.bean;

/** A car brand for an inquiry: its name, logo and first letter. */
public class InquiryBean {
    private String brand;
    private String brandImg;
    private String acronym;

    public String getBrand() {
        return brand;
    }

    public String getBrandImg() {
        return brandImg;
    }

    public String getAcronym() {
        return acronym;
    }
}
