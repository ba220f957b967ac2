/*
 * Groups the cart goods of one warehouse, keyed by warehouse goods id, with a flag for whether the
 * whole warehouse is marked. Id and name are fixed at construction, while the map and the flag can
 * change.
 */
package com.rennotia.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/** A warehouse's goods in the cart, by warehouse goods id, and whether the whole warehouse is marked. */
public class WarehouseBean {
    private final String warehouseId;
    private final String warehouseName;
    private boolean allCheck;
    /**
     * A LinkedHashMap keeps goods in the order they were added, so iteration and toString show
     * them that way; putting an id that is already present replaces its entry.
     */
    private Map<String, CartGoodsBean> goodsMap = new LinkedHashMap<>();

    public WarehouseBean(String warehouseId, String warehouseName) {
        this.warehouseId = warehouseId;
        this.warehouseName = warehouseName;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public boolean isAllCheck() {
        return allCheck;
    }

    public void setAllCheck(boolean allCheck) {
        this.allCheck = allCheck;
    }

    public Map<String, CartGoodsBean> getGoodsMap() {
        return goodsMap;
    }

    /**
     * Replaces the map outright, so the order of later iteration follows whatever map type the
     * caller passes.
     */
    public void setGoodsMap(Map<String, CartGoodsBean> goodsMap) {
        this.goodsMap = goodsMap;
    }

    @Override
    public String toString() {
        // Prints the warehouse name, a space, then the goods values in square brackets.
        return warehouseName + " " + goodsMap.values();
    }
}
