package com.melsaro.biz.widget;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;

/** View helpers. */
public class Tools {

    /** sp scaled-pixel units in pixels. */
    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** Whether two map points are the same place; a missing point equals none. */
    public static boolean isLatlngEqual(LatLng a, LatLng b) {
        if (a == null || b == null) {
            return false;
        }
        return a.latitude == b.latitude && a.longitude == b.longitude;
    }
}
