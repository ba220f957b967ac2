/*
 * Shows a short toast with the given text in the given context.
 */
package com.melsaro.biz.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public class ToastManager {

    public static void showShortText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
