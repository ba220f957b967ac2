/*
 * Converts dp to whole pixels by screen density, rounding to nearest: 10 dp at density 1.5 gives
 * 15 px.
 */
package com.talletia.business.map;

import android.content.Context;

public class ScreenUtils {
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
