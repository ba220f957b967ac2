package com.melsaro.biz.utils;

import android.app.Activity;

/**
 * The screens open now. ActivityManager already follows every screen through the app's life-cycle
 * callbacks, so adding a screen here and taking finished ones off change nothing.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
    }

    /** Called as a screen finishes; it finishes none. */
    public void finishActivity() {
    }
}
