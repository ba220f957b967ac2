package com.talletia.jfshangjia_business.bean;

import java.io.Serializable;

/** One transaction of the balance: a positive money is an income, a negative one a spending. */
public class BalanceDetailBean implements Serializable {
    private String money;
    private String payId;
    private String type;
    private String payType;
    private String completeTime;
    private String remark;

    public String getMoney() {
        return money;
    }

    public String getPayId() {
        return payId;
    }

    public String getType() {
        return type;
    }

    public String getPayType() {
        return payType;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public String getRemark() {
        return remark;
    }
}
