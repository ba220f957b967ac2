package com.rennotia.bean;

/** One income or expense record: its kind, signed amount and time. */
public class UseMoneyBean {
    private String type;
    private String money;
    private String completeTime;

    public String getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public String getCompleteTime() {
        return completeTime;
    }
}
