package com.melsaro.biz.utils;

/** Number and text helpers. */
public class StringUtil {

    /** The number in s, or 0 when s is null or no number. */
    /** Whether s is a mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    public static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
