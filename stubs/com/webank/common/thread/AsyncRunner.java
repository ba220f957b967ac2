/*
 * Stand-in for the WeBank face verification SDK's background runner (com.webank.common.thread, not
 * served): runs each task on a new thread and hands the result back on the main thread (null when
 * the task throws).
 */
package com.webank.common.thread;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;

public class AsyncRunner {
    public interface Callback<T> {
        void onResult(T result);
    }

    public static <T> void runInBackground(final Callable<T> task, final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    result = task.call();
                } catch (Exception e) {
                    Log.e("AsyncRunner", "task failed", e);
                }
                final T value = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(value);
                    }
                });
            }
        }).start();
    }
}
