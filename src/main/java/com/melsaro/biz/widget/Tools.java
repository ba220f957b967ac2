package com.melsaro.biz.widget;

import android.content.Context;

/** View helpers. */
public class Tools {

    /** sp scaled-pixel units in pixels. */
    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
