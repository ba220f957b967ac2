/*
 * Stand-in for the JPush SDK (cn.jpush.android.api, not served): the push service is not part of
 * this build, so telling it that a screen was resumed or paused, stopping or resuming pushes and
 * setting the device's alias do nothing, and no push ever arrives.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
