/*
 * Stand-in for the Alibaba NUI speech SDK's helpers (com.alibaba.idst.nui, not served): no model is
 * copied; getModelPath only names a folder inside the app's files dir.
 */
package com.alibaba.idst.nui;

import android.content.Context;

import java.io.File;

public class CommonUtils {
    public static String getModelPath(Context context) {
        return new File(context.getFilesDir(), "nui_model").getAbsolutePath();
    }
}
