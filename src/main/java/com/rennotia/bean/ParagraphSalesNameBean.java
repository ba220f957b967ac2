package com.rennotia.bean;

import java.util.List;

/** A model year with the sales names sold in it. */
public class ParagraphSalesNameBean {
    private String year_production;
    private List<String> sales_name;

    public String getYear_production() {
        return year_production;
    }

    public List<String> getSales_name() {
        return sales_name;
    }
}
