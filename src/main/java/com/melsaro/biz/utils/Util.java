package com.melsaro.biz.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/** Picture helpers. */
public class Util {

    /** Lets the user pick a picture from the gallery; it comes back on request 110 as data.getData(). */
    public static void showSelectPhoto1(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 110);
    }
}
