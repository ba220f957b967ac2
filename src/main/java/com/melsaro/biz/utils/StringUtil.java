package com.melsaro.biz.utils;

/** Number and text helpers. */
public class StringUtil {

    /** The number in s, or 0 when s is null or no number. */
    public static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
