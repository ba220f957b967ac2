package com.rennotia.bean;

/** A model year a goods fits. */
public class FitAutoItemsBean {
    private String year_text;

    public String getYear_text() {
        return year_text;
    }
}
