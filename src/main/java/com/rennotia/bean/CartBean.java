/*
 * Holds one warehouse group of the cart: its id, its name and the goods list placed under it, with
 * getters and setters and a toString that prints all three fields.
 */
package com.rennotia.bean;

import java.util.List;

/**
 * 仓库(购物车列表)
 */

public class CartBean {

    /**
     * warehouseId : 仓库ID ( 非必须)
     * warehouseName : 仓库名 (非必须)
     * cartGoodsList : 仓库商品列表 ( 购物车can必须 )
     */

    private String warehouseId;
    private String warehouseName;
    private List<CartGoodsBean> cartGoodsList;

    /**
     * Leaves cartGoodsList null until setCartGoodsList is called, so callers of getCartGoodsList
     * must handle null.
     */
    public CartBean(String warehouseId,String warehouseName){
        this.warehouseId = warehouseId;
        this.warehouseName = warehouseName;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it are seen through
     * getCartGoodsList.
     */
    public CartBean(String warehouseId,String warehouseName,List<CartGoodsBean> cartGoodsList){
        this.warehouseId = warehouseId;
        this.warehouseName = warehouseName;
        this.cartGoodsList = cartGoodsList;
    }




    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public List<CartGoodsBean> getCartGoodsList() {
        return cartGoodsList;
    }

    public void setCartGoodsList(List<CartGoodsBean> cartGoodsList) {
        this.cartGoodsList = cartGoodsList;
    }

    /**
     * A null goods list prints as "null" through the string concatenation, and a non-null one
     * through each element's own toString.
     */
    @Override
    public String toString() {
        return "CartBean{" +
                "warehouseId='" + warehouseId + '\'' +
                ", warehouseName='" + warehouseName + '\'' +
                ", cartGoodsList=" + cartGoodsList +
                '}';
    }
}
