/*
 * A read-only record of one special-price goods item, where all four values, prices included, are
 * Strings.
 */
package com.rennotia.bean;

/** Special-price goods: name, price, original price and picture. */
public class SpecialGoodsBean {
    private String goods_name;
    /**
     * Both price fields are text, so compare or add them only after parsing.
     */
    private String goods_ttxt;
    private String goods_ytxt;
    private String goods_img;

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_ttxt() {
        return goods_ttxt;
    }

    public String getGoods_ytxt() {
        return goods_ytxt;
    }

    public String getGoods_img() {
        return goods_img;
    }
}
