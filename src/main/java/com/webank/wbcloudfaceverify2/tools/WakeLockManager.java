/*
 * Keeps the screen bright during the camera step. acquireWakeLock takes a screen-bright wake lock
 * and posts its release on the main looper after timeoutMillis; releaseWakeLock lets callers drop
 * it sooner.
 */
package com.webank.wbcloudfaceverify2.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import java.lang.ref.WeakReference;

public class WakeLockManager {
    public Handler handler = new Handler(Looper.getMainLooper());
    private PowerManager.WakeLock wakeLock;
    /**
     * The constructor always replaces this initial value.
     */
    private int timeoutMillis = 60 * 1000;// 60秒

    public WakeLockManager(int millis_) {
        timeoutMillis = millis_;
    }

    public void acquireWakeLock(Context ctx) {
        PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "cameraFace");
            wakeLock.acquire();
            // The runnable captures the lock that is current when it is posted, so a later acquire
            // that replaces the field doesn't change which lock this timer releases. The isHeld
            // check skips a lock that is already released.
            handler.postDelayed(new Runnable() {
                                    WeakReference<PowerManager.WakeLock> wakeLockRef = new WeakReference<>(wakeLock);

                                    @Override
                                    public void run() {
                                        if (wakeLockRef.get() != null && wakeLockRef.get()
                                            .isHeld()) {
                                            wakeLockRef.get().release();
                                        }
                                    }
                                },
                    timeoutMillis);
        }
    }

    public void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
