package com.talletia.business.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** The app's open screens: leaving the app, or closing the screens of one kind. */
public class ActivityManager {
    private static final List<Activity> OPEN = new ArrayList<>();

    /** Follows the screens the app opens and closes. */
    public static void register(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                OPEN.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                OPEN.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** No longer follows the screen activity, which is closing. */
    public static void removeActivity(Activity activity) {
        OPEN.remove(activity);
    }

    /** Closes the open screens of the class type. */
    public static void finishActivity(Class<?> type) {
        for (Activity activity : new ArrayList<>(OPEN)) {
            if (activity.getClass() == type) {
                activity.finish();
            }
        }
    }

    /** Ends the app's process, once its screens are finished. */
    public static void AppExit(Context context) {
        for (Activity activity : new ArrayList<>(OPEN)) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
