/*
 * Stand-in for the JPush SDK's global state (cn.jpush.android, not served): the push service is not
 * part of this build, so the app is never registered or ready, no service instance runs, and only
 * the last wake-up time is kept.
 */
package cn.jpush.android;

import android.content.Context;

import cn.jpush.android.service.PushService;

public class PushConfig {
    public static boolean multiProcess;
    public static String category;
    public static PushService serviceInstance;
    private static long lastWakeupTime = -1;

    public static boolean isReady(Context context) {
        return false;
    }

    public static boolean isRegistered() {
        return false;
    }

    public static int getRegisterResult() {
        return 0;
    }

    public static long getLastWakeupTime() {
        return lastWakeupTime;
    }

    public static void setLastWakeupTime(long time) {
        lastWakeupTime = time;
    }
}
