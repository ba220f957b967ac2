/*
 * Screen measurement helpers: sp to pixels, the screen width and status bar height read from
 * resources, and a view's natural size.
 */
package com.rennotia.utils;

import android.content.Context;
import android.view.View;

public class ScreenUtil {

    /** sp scaled-pixel units in pixels. */
    public static int sp2px(Context context, float sp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 15 sp at scale 1.5 gives 22.5
        // + 0.5 = 23.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The view's own measured height (or width, when isHeight is false). */
    public static int getViewHeight(View view, boolean isHeight) {
        // UNSPECIFIED lets the view take its own size, free of any parent limit.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return isHeight ? view.getMeasuredHeight() : view.getMeasuredWidth();
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
