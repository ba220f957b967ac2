package com.melsaro.biz.domain;

/** A goods line (position) of an outbound or merchant transfer order; counts are number texts. */
public class OutWarehouseOrderDetail {
    private String pos_id;
    private String item_id;
    private String goods_id;
    private String goods_name;
    private String goods_jfcode;
    private String goods_barcode;
    private String warehouse_child_name;
    private String price;
    private String sum;
    private String fsum;
    private String pos_fsum;
    private String goods_state;

    public String getPos_id() {
        return pos_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_jfcode() {
        return goods_jfcode;
    }

    public String getGoods_barcode() {
        return goods_barcode;
    }

    public String getWarehouse_child_name() {
        return warehouse_child_name;
    }

    public String getPrice() {
        return price;
    }

    /** How many the order asks for. */
    public String getSum() {
        return sum;
    }

    /** How many of a merchant line went out. */
    public String getFsum() {
        return fsum;
    }

    /** How many of a position went out. */
    public String getPos_fsum() {
        return pos_fsum;
    }

    /** "1" when the line is done, "0" while it is not. */
    public String getGoods_state() {
        return goods_state;
    }
}
