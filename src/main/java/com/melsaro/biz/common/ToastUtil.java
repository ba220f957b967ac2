/*
 * Shows a toast with the given text; only the three-argument show can pick Toast.LENGTH_LONG,
 * while showToast and showDebug pass on to the short form.
 */
package com.melsaro.biz.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** A long toast when isLong is set. */
    public static void show(Context context, String msg, boolean isLong) {
        Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    /**
     * Shows in every build, the same as show.
     */
    public static void showDebug(Context context, String msg) {
        show(context, msg);
    }
}
