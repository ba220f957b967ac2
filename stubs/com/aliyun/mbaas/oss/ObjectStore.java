/*
 * Stand-in for the Aliyun OSS object storage (com.aliyun.mbaas.oss, not served; the storage
 * service is not rebuilt): keeps each uploaded object in memory under its key and reports the
 * upload's progress and end to the SaveCallback on a background thread, as the SDK does.
 */
package com.aliyun.mbaas.oss;

import com.aliyun.mbaas.oss.callback.SaveCallback;
import com.aliyun.mbaas.oss.model.OSSException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ObjectStore {
    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();

    public static void upload(final String key, final byte[] data, final SaveCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (data == null || data.length == 0) {
                    callback.onFailure(key, new OSSException("empty object"));
                    return;
                }
                OBJECTS.put(key, data);
                callback.onProgress(key, data.length, data.length);
                callback.onSuccess(key);
            }
        }).start();
    }
}
