package com.talletia.business.supply.bean;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** The supply cart; here its price formatting. */
public class ShopCart {

    /** value with two decimals, rounded half up, such as 12.5 → "12.50". */
    public static String getTowDouble(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
