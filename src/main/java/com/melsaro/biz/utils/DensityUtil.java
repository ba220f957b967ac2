/*
 * Converts between density-independent and pixel sizes and reads the screen size, all from the
 * context's current display metrics.
 */
package com.melsaro.biz.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen metrics. */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds a positive size to the nearest pixel: 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen's metrics, whose width sizes a photo. */
    public static DisplayMetrics getPhotoWH(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
