/*
 * Holds one income record as read-only strings; with no setters the fields stay null until filled
 * from outside, and being Serializable it can be passed between screens in an intent.
 */
package com.talletia.business.store.bean;

import java.io.Serializable;

/** One income of the store. */
public class IncomeVo implements Serializable {
    private String number;
    private String orderNum;
    private String title;
    private String payType;
    private String createTime;
    private String remark;

    public String getNumber() {
        return number;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getTitle() {
        return title;
    }

    public String getPayType() {
        return payType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRemark() {
        return remark;
    }
}
