package com.talletia.business.supply.bean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/** The supply cart, kept in memory, and price formatting. */
public class ShopCart {
    private static final List<ShopCartItem> CART = new ArrayList<>();

    /** Empties the cart. */
    public static void removeAll() {
        CART.clear();
    }

    /** Goods in the cart and how many. */
    public static class ShopCartItem {
        final SupplyItem srcItem;
        int count;

        ShopCartItem(SupplyItem srcItem, int count) {
            this.srcItem = srcItem;
            this.count = count;
        }
    }

    /** value with two decimals, rounded half up, such as 12.5 → "12.50". */
    public static String getTowDouble(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
