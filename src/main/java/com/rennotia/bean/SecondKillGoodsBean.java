package com.rennotia.bean;

/** One flash-sale order line of the user: its pay id, goods name, unit price, count, amount paid and picture. */
public class SecondKillGoodsBean {
    private String payId;
    private String name;
    private double price;
    private int sum;
    private double money;
    private String img;

    public String getPayId() {
        return payId;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getSum() {
        return sum;
    }

    public double getMoney() {
        return money;
    }

    public String getImg() {
        return img;
    }
}
