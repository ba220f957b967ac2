package com.melsaro.biz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** Picture helpers. */
public class Util {

    /** The installed version's name; "" when it cannot be read. */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Whether the app with package name pkg is installed. */
    public static boolean isAppInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Lets the user pick a picture from the gallery; it comes back on request 110 as data.getData(). */
    public static void showSelectPhoto1(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 110);
    }

    /** Calls phone at once; the caller holds the phone permission. */
    public static void takePhone(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    /** Lets the user pick a picture; its path comes back on request 110 in the list select_result. */
    public static void showSelectPhoto(Activity activity) {
        activity.startActivityForResult(new Intent(activity, MultiImageSelectorActivity.class), 110);
    }

    /** The file path of a gallery picture, read from its Uri's DATA column; null where it has none. */
    public static String galleryPath(Context context, Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        String path = null;
        if (cursor != null) {
            int index = cursor.getColumnIndex(proj[0]);
            if (index >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(index);
            }
            cursor.close();
        }
        return path;
    }
}
