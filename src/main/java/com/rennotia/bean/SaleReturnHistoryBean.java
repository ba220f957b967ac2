package com.rennotia.bean;

import java.util.List;

/** A sale return: its main record and its goods lines. */
public class SaleReturnHistoryBean {
    private SaleReturnHistoryMainBean saleReturnHistoryMainBean;
    private List<SaleReturnHistoryDetailBean> saleReturnHistoryDetailBeans;

    public SaleReturnHistoryMainBean getSaleReturnHistoryMainBean() {
        return saleReturnHistoryMainBean;
    }

    public List<SaleReturnHistoryDetailBean> getSaleReturnHistoryDetailBeans() {
        return saleReturnHistoryDetailBeans;
    }
}
