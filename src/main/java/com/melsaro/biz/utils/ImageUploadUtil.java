package com.melsaro.biz.utils;

import android.graphics.Bitmap;

import com.aliyun.mbaas.oss.ObjectStore;
import com.aliyun.mbaas.oss.callback.SaveCallback;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Uploads pictures to the object storage; the callback gets the stored object's key. */
public class ImageUploadUtil {

    /** The picture as a JPEG, stored under a key made from its content: images/<sha-1>.jpg. */
    public static void doUploadRegisters(Bitmap bitmap, SaveCallback callback) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        byte[] data = out.toByteArray();
        ObjectStore.upload("images/" + sha1(data) + ".jpg", data, callback);
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
