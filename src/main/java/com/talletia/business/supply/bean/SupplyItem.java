package com.talletia.business.supply.bean;

import java.io.Serializable;

/** Goods of the supply shop. */
public class SupplyItem implements Serializable {
    private int id;
    private int goodsId;
    private String name;
    private String imgURL;
    private String jfcode;
    private String discountShowPrice;
    private String sellPriceMsg;
    private int stock;
    private int parentStock;
    private int saleStatus;

    public String getImgURL() {
        return imgURL;
    }

    public String getName() {
        return name;
    }

    public String getDiscountShowPrice() {
        return discountShowPrice;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public void setJfcode(String jfcode) {
        this.jfcode = jfcode;
    }

    public void setDiscountShowPrice(String discountShowPrice) {
        this.discountShowPrice = discountShowPrice;
    }

    public void setSellPriceMsg(String sellPriceMsg) {
        this.sellPriceMsg = sellPriceMsg;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setParentStock(int parentStock) {
        this.parentStock = parentStock;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }
}
