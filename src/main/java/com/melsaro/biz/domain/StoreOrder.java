/*
 * Holds one customer order with its goods lines in Detail; most amounts are texts, while card and
 * score_money are floats, so totals mix parsing with float arithmetic.
 */
package com.melsaro.biz.domain;

import java.util.List;

/** An order of the store's customers. */
public class StoreOrder {
    private String id;
    private String pay_id;
    private String title;
    /** "normal", "mobile", "direct_pay" or "supermarket". */
    private String order_type;
    /**
     * An int, so a missing value reads as 0, which is not the takeaway code 1.
     */
    private int sale_type;
    /**
     * A text like delivery_fee; an empty or non-numeric value throws NumberFormatException when
     * parsed.
     */
    private String totalMoney;
    private String delivery_fee;
    /**
     * Floats read as 0.0f when absent and can carry binary rounding; Arith keeps sums of them
     * exact.
     */
    private float card;
    private float score_money;
    private String create_time;
    private String timeRemark;
    private String order_num;
    private String remark;
    private String mobile;
    /**
     * Null until set; nothing here fills it with an empty list, so check it before iterating.
     */
    private List<Detail> merchantOrderDetail;

    /** A goods line of the order. */
    public static class Detail {
        private String goods_name;
        /**
         * Count and price are texts; parse them before doing arithmetic.
         */
        private String num;
        private String price;

        public String getGoods_name() {
            return goods_name;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }
    }

    public String getId() {
        return id;
    }

    public String getPay_id() {
        return pay_id;
    }

    public String getTitle() {
        return title;
    }

    public String getOrder_type() {
        return order_type;
    }

    /** 1 a takeaway. */
    public int getSale_type() {
        return sale_type;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getDelivery_fee() {
        return delivery_fee;
    }

    public float getCard() {
        return card;
    }

    public float getScore_money() {
        return score_money;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getTimeRemark() {
        return timeRemark;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getRemark() {
        return remark;
    }

    public String getMobile() {
        return mobile;
    }

    public List<Detail> getMerchantOrderDetail() {
        return merchantOrderDetail;
    }
}
