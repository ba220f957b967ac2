/*
 * A read-only record of one returned goods line: its picture, goods name and code, sell price and
 * the count returned.
 */
package com.rennotia.bean;

/** A returned goods line: picture, name, code, price and count. */
public class SaleReturnHistoryDetailBean {
    private String img;
    private String itemTemplateName;
    private String itemTemplateJfcode;
    /**
     * The price is kept as text, so any arithmetic must parse it first.
     */
    private String sellPrice;
    private int quantity;

    public String getImg() {
        return img;
    }

    public String getItemTemplateName() {
        return itemTemplateName;
    }

    public String getItemTemplateJfcode() {
        return itemTemplateJfcode;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public int getQuantity() {
        return quantity;
    }
}
