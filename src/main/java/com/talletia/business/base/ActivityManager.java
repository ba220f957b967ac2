package com.talletia.business.base;

import android.content.Context;

/** Leaving the app. */
public class ActivityManager {

    /** Ends the app's process, once its screens are finished. */
    public static void AppExit(Context context) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
