/*
 * Carries one recommended goods entry: available count, several price strings with their
 * description texts, ids, a label list, name, image and further codes, exposed only through
 * getters and setters. All prices are kept as strings, so any arithmetic on them needs parsing by
 * the caller.
 */
package com.rennotia.bean;

import java.util.List;

public class RecommendBean {

    private int avlSum;//可用数量
    private String cprice;//车型价格
    /**
     * Defaults to "0", so the getter returns that text rather than null when the value is never
     * set; discountShowPrice below does the same.
     */
    private String discountPrice ="0"; //会员折扣价格
    private String discountShowPrice  ="0"; //会员折扣价格显示
    /**
     * These two description texts default to empty text rather than null, unlike name, img,
     * cprice, yprice and jfcode, which stay null until their setters are called.
     */
    private String discountPriceMsg ="";   //优惠描述
    private String sellPriceMsg ="";   //售价描述
    /**
     * The int ids and avlSum default to 0 when never set, so a stored 0 cannot be told apart from
     * a value that was never provided.
     */
    private int goodsId;//商品ID
    private int id;
    /**
     * Null until setLabelList is called; the getter hands out the stored list itself, not a copy.
     */
    private List<String> labelList;//标签List
    private String name;
    private String img;
    private String yprice;
    private String jfcode;
    private int warehouseGoodsId;

    public String getDiscountShowPrice() {
        return discountShowPrice;
    }

    public void setDiscountShowPrice(String discountShowPrice) {
        this.discountShowPrice = discountShowPrice;
    }

    public String getDiscountPriceMsg() {
        return discountPriceMsg;
    }

    public void setDiscountPriceMsg(String discountPriceMsg) {
        this.discountPriceMsg = discountPriceMsg;
    }

    public String getSellPriceMsg() {
        return sellPriceMsg;
    }

    public void setSellPriceMsg(String sellPriceMsg) {
        this.sellPriceMsg = sellPriceMsg;
    }

    public String getCprice() {
        return cprice;
    }

    public void setCprice(String cprice) {
        this.cprice = cprice;
    }

    public String getJfcode() {
        return jfcode;
    }

    public void setJfcode(String jfcode) {
        this.jfcode = jfcode;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getAvlSum() {
        return avlSum;
    }

    public void setAvlSum(int avlSum) {
        this.avlSum = avlSum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWarehouseGoodsId() {
        return warehouseGoodsId;
    }

    public void setWarehouseGoodsId(int warehouseGoodsId) {
        this.warehouseGoodsId = warehouseGoodsId;
    }

    public String getYprice() {
        return yprice;
    }

    public void setYprice(String yprice) {
        this.yprice = yprice;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }
}
