package com.melsaro.biz.utils.nui;

import java.io.File;

/** Files of the speech service. */
public class Utils {

    /** Makes the folder path, with its parents. */
    public static void createDir(String path) {
        new File(path).mkdirs();
    }
}
