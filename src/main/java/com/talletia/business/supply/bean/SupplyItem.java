package com.talletia.business.supply.bean;

import java.io.Serializable;
import java.util.List;

/** Goods of the supply shop. */
public class SupplyItem implements Serializable {
    private int id;
    private int goodsId;
    private String name;
    private String imgURL;
    private String jfcode;
    private String discountShowPrice;
    private String sellPriceMsg;
    private int parentStock;
    private int saleStatus;
    private int warehouseId;
    private String warehouseName;
    private String sellPrice;
    private String discountPriceMsg;
    private List<String> labelList;
    private int inventory;
    private int minSales;
    private boolean open;

    public int getId() {
        return id;
    }

    /** The warehouse that sells the goods. */
    public int getWarehouseId() {
        return warehouseId;
    }

    /** The name of that warehouse. */
    public String getWarehouseName() {
        return warehouseName;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public String getSellPriceMsg() {
        return sellPriceMsg;
    }

    public String getDiscountPriceMsg() {
        return discountPriceMsg;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    /** How many units the warehouse has. */
    public int getInventory() {
        return inventory;
    }

    /** The fewest units one order takes. */
    public int getMinSales() {
        return minSales;
    }

    public String getJfcode() {
        return jfcode;
    }

    /** Tidies the name of a search hit for showing: drops the markup tags that mark the hit. */
    public void changeName() {
        if (name != null) {
            name = name.replaceAll("<[^>]*>", "").trim();
        }
    }

    /** Whether the row shows the vehicles the goods fit. */
    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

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

    /** The units in stock, which getInventory gives. */
    public void setStock(int stock) {
        this.inventory = stock;
    }

    public void setParentStock(int parentStock) {
        this.parentStock = parentStock;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }
}
