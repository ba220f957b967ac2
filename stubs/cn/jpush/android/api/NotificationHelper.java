/*
 * Stand-in for the JPush SDK's notification helper (cn.jpush.android.api, not served): no push
 * arrives in this build, so there is no notification to set up or remove.
 */
package cn.jpush.android.api;

import android.content.Context;

public class NotificationHelper {
    public static void removeOldest(Context context, int count) {
    }

    public static void initialize(Context context) {
    }
}
