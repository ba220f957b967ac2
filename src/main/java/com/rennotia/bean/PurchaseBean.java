package com.rennotia.bean;

/** A part purchase line: name, quantity and OE number. */
public class PurchaseBean {
    private String name;
    private int num;
    private String oe;

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getOe() {
        return oe;
    }
}
