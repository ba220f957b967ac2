/*
 * Stand-in for the NetEase RTC engine's trace log (com.netease.nrtc.base, not served): writes to
 * android.util.Log.
 */
package com.netease.nrtc.base;

import android.util.Log;

public class Trace {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
