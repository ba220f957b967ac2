/*
 * Holds one cart line: fixed goods details from the constructor, plus a count and a marked flag
 * that change while the user edits the cart. num starts at zero and select at false, because the
 * constructor sets neither.
 */
package com.rennotia.bean;

import java.util.List;

/** One goods line of the cart: the warehouse's goods, how many and whether it is marked. */
public class CartGoodsBean {
    private String warehouseGoodsId;
    private String goodsId;
    private String goodsName;
    private String price;
    private String imgUrl;
    private List<String> labelList;
    /**
     * How many the user has put in the cart; changed only through setNum.
     */
    private int num;
    /**
     * Set once by the constructor and never changed.
     */
    private int avlSum;
    private boolean select;

    public CartGoodsBean(String warehouseGoodsId, String goodsId, String goodsName, String price, String imgUrl,
                         List<String> labelList, int avlSum) {
        this.warehouseGoodsId = warehouseGoodsId;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.price = price;
        this.imgUrl = imgUrl;
        this.labelList = labelList;
        this.avlSum = avlSum;
    }

    public String getWarehouseGoodsId() {
        return warehouseGoodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPrice() {
        return price;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public int getNum() {
        return num;
    }

    /**
     * Stores the count as given, without comparing it with avlSum.
     */
    public void setNum(int num) {
        this.num = num;
    }

    /** How many the warehouse has. */
    public int getAvlSum() {
        return avlSum;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public String toString() {
        // Used for logging, e.g. goodsName "Filter", num 2 and select true give "Filter x2
        // (marked)".
        return goodsName + " x" + num + (select ? " (marked)" : "");
    }
}
