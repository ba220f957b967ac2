package com.melsaro.biz.utils;

import android.graphics.Bitmap;

import com.aliyun.mbaas.oss.ObjectStore;
import com.aliyun.mbaas.oss.callback.SaveCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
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

    /** The same upload as doUploadRegisters. */
    public static void upLoadImage(Bitmap bitmap, SaveCallback callback) {
        doUploadRegisters(bitmap, callback);
    }

    /** The file at localPath, stored under a key made from its content: files/<sha-1>.<extension>. */
    public static void doUploadFile(String localPath, SaveCallback callback) {
        byte[] data;
        try {
            data = readAll(new File(localPath));
        } catch (IOException e) {
            data = new byte[0];
        }
        int dot = localPath.lastIndexOf('.');
        ObjectStore.upload("files/" + sha1(data) + (dot < 0 ? "" : localPath.substring(dot)), data, callback);
    }

    private static byte[] readAll(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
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
