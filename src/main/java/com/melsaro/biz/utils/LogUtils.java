/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.melsaro.biz.utils;

import android.util.Log;

/** The app's debug log. */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void setLog(String msg) {
        Log.d(TAG, msg);
    }
}
