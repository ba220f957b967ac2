package com.rennotia.bean;

import java.util.List;

/** A vehicle model a goods fits, with its years. */
public class FitAutoItemBean {
    private String model_name;
    private String sub_name;
    private List<FitAutoItemsBean> auto_params;

    public String getModel_name() {
        return model_name;
    }

    public String getSub_name() {
        return sub_name;
    }

    public List<FitAutoItemsBean> getAuto_params() {
        return auto_params;
    }
}
