/*
 * Stand-in for the WeBank face verification SDK's logger (com.webank.common.log, not served):
 * writes to android.util.Log.
 */
package com.webank.common.log;

import android.util.Log;

public class Logger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String message) {
        Log.d("webank", message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
