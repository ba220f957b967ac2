package com.rennotia.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time formatting. */
public class TimeUtil {

    /** time (ms since the epoch) in the given pattern, in the device's time zone. */
    public static String getdataString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
