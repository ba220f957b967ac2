package com.melsaro.biz.utils;

import android.content.Context;
import android.view.View;

/** View helpers: dp to pixels, and a child view looked up by id as the type the caller wants. */
public class ViewUtil {

    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static <T extends View> T findViewById(View view, int id) {
        return view.findViewById(id);
    }
}
