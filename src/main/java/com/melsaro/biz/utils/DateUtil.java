package com.melsaro.biz.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date helpers. */
public class DateUtil {

    /** The time timestamp (milliseconds since 1970) in format; "" when it is empty or no number. */
    public static String timeStamp2Date(String timestamp, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).format(new Date(Long.parseLong(timestamp.trim())));
        } catch (RuntimeException e) {
            return "";
        }
    }
}
