package com.melsaro.biz.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.talletia.business.supply.bean.ShopCart;

/** Number and text helpers. */
public class StringUtil {

    /** The number in s, or 0 when s is null or no number. */
    /** Whether s is a mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** s, or "" when s is null or the text null. */
    public static String parseString(String s) {
        return s == null || "null".equals(s) ? "" : s;
    }

    /** The whole number in s, or 0 when s is null or no whole number. */
    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static CharSequence changTVsize(double price) {
        return changTVsize(ShopCart.getTowDouble(price));
    }

    /** A price as text, such as 12.50, with its cents smaller (no ¥: the caller writes it where it wants one). */
    public static CharSequence changTVsize(String price) {
        SpannableString text = new SpannableString(price);
        int dot = text.toString().indexOf('.');
        if (dot > 0) {
            text.setSpan(new RelativeSizeSpan(0.75f), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
