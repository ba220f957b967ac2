/*
 * Stand-in for the JPush SDK's preferences (cn.jpush.android, not served): the push service is not
 * part of this build; the values are kept in memory for the run.
 */
package cn.jpush.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class PushPreferences {
    private static int pushState;
    private static boolean pushEnabled = true;
    private static int notificationLimit;
    private static String timeSettings;
    private static final Map<String, String> builders = new HashMap<String, String>();
    private static final AtomicLong sequence = new AtomicLong();

    public static void setPushState(Context context, int state) {
        pushState = state;
    }

    public static int getPushState(Context context) {
        return pushState;
    }

    public static void setNotificationBuilder(Context context, String builderId, String builder) {
        builders.put(builderId, builder);
    }

    public static void saveTimeSettings(Context context, String settings) {
        timeSettings = settings;
    }

    public static long nextSequence() {
        return sequence.incrementAndGet();
    }

    public static void setPushEnabled(Context context, boolean enabled) {
        pushEnabled = enabled;
    }

    public static void setNotificationLimit(Context context, int limit) {
        notificationLimit = limit;
    }
}
