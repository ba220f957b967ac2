/*
 * Starts and stops the push service, keeping the application context so a later stop needs no
 * context.
 */
package com.melsaro.biz.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/** Starts and stops the push service for a user. */
public class JpushUtils {
    private static Context context;

    public static void jpushRegister(Context context, String userId) {
        // The application context outlives the caller, so it can be kept in a static field.
        JpushUtils.context = context.getApplicationContext();
        JPushInterface.resumePush(JpushUtils.context);
    }

    public static void jpushUnRegister() {
        // A stop before any register does nothing.
        if (context != null) {
            JPushInterface.stopPush(context);
        }
    }
}
