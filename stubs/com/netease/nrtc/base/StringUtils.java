/*
 * Stand-in for the NetEase RTC engine's string helper (com.netease.nrtc.base, not served).
 */
package com.netease.nrtc.base;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
