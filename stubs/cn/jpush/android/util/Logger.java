/*
 * Stand-in for the JPush SDK's logger (cn.jpush.android.util, not served): messages with a tag go
 * to android.util.Log; the calls without arguments have nothing to write.
 */
package cn.jpush.android.util;

import android.util.Log;

public class Logger {
    public static void verbose() {
    }

    public static void info() {
    }

    public static void warn() {
    }

    public static void debug() {
    }

    public static void error() {
    }

    public static void exception() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void v(String tag, String message, Throwable thrown) {
        Log.v(tag, message, thrown);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
