/*
 * Checks three groups of helpers under Robolectric, driving delayed work by idling the main
 * looper. IntervalTimer counts down, calling onTick once per interval and onFinish at the end.
 * WakeLockManager holds a screen wake lock that is expected to drop by itself after its timeout,
 * or earlier on release. AppUtils' network-type, device-id, dip, path and stream-copy helpers are
 * read against shadowed system services.
 */
package com.webank.wbcloudfaceverify2.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

/** The face check's timer, wake lock and device helpers. */
@RunWith(RobolectricTestRunner.class)
public class FaceToolsTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    /**
     * Records timer callbacks in the order they fire. JUnit builds a new instance for each test,
     * but the timer test clears it between its own cases.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Builds a timer of the given length with a 1000 ms interval whose callbacks only log to
     * calls.
     */
    private IntervalTimer timer(long millis) {
        return new IntervalTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                calls.add("tick " + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        };
    }

    @Test
    public void theTimerTicksEachIntervalFinishesAtTheEndAndStopsWhenCancelled() {
        timer(3000).start();
        main.idleFor(Duration.ofMillis(5000));
        // With 3000 ms the first tick reports the full 3000 left, then 2000 and 1000, then finish.
        // Idling 5000 ms is more than enough for all four.
        assertEquals(Arrays.asList("tick 3000", "tick 2000", "tick 1000", "finish"), calls);

        calls.clear();
        // start returns the timer itself, so it can be kept for cancelling.
        IntervalTimer cancelled = timer(5000).start();
        main.idleFor(Duration.ofMillis(1500));
        cancelled.cancel();
        main.idleFor(Duration.ofMillis(10000));
        // In 1500 ms only the ticks at 0 and 1000 ms fire. After cancel, 10 s of idling adds
        // nothing, not even finish.
        assertEquals(Arrays.asList("tick 5000", "tick 4000"), calls);

        calls.clear();
        timer(0).start();
        // A zero-length timer is expected to call finish inside start, with no tick and no looper
        // idling.
        assertEquals(Arrays.asList("finish"), calls);
    }

    @Test
    public void theWakeLockKeepsTheScreenBrightForItsTimeOrUntilReleased() {
        WakeLockManager manager = new WakeLockManager(5000);
        manager.acquireWakeLock(context);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        assertEquals("cameraFace", shadowOf(lock).getTag());
        // The lock must still be held at 4900 ms and gone by 5100 ms of looper time, which
        // brackets the 5000 ms timeout.
        main.idleFor(Duration.ofMillis(4900));
        assertTrue(lock.isHeld());
        main.idleFor(Duration.ofMillis(200));
        assertFalse(lock.isHeld());

        manager.acquireWakeLock(context);
        // A second acquire makes a new lock, and releaseWakeLock frees it before its timeout.
        PowerManager.WakeLock second = ShadowPowerManager.getLatestWakeLock();
        assertTrue(second.isHeld());
        manager.releaseWakeLock();
        assertFalse(second.isHeld());
    }

    @Test
    public void theDeviceHelpersReadTheNetworkTheDeviceAndTheScreenAndWriteFiles() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        // Both networks are registered as connected and the active one is mobile.
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        // Wifi is expected even though mobile is active, so a connected wifi network wins.
        assertEquals("NETWORN_WIFI", AppUtils.getNetworkType(context));
        shadowOf(wifi).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        // With wifi disconnected, the active mobile network's LTE subtype gives 4G.
        assertEquals("NETWORN_4G", AppUtils.getNetworkType(context));
        shadowOf(mobile).setSubType(TelephonyManager.NETWORK_TYPE_NR);
        // mSubtypeName has no public setter on NetworkInfo, so it is set by reflection. NR with
        // the subtype name WCDMA is expected to give 3G.
        ReflectionHelpers.setField(mobile, "mSubtypeName", "WCDMA");
        assertEquals("NETWORN_3G", AppUtils.getNetworkType(context));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // No active network gives NONE, although the disconnected wifi info is still registered.
        assertEquals("NETWORN_NONE", AppUtils.getNetworkType(context));

        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setDeviceId("860000000000017");
        assertEquals("860000000000017", AppUtils.getDeviceId2(context));
        telephony.setReadPhoneStatePermission(false);
        // Without the phone-state permission, fifteen zeros are expected in place of the device
        // id.
        assertEquals("000000000000000", AppUtils.getDeviceId2(context));

        RuntimeEnvironment.setQualifiers("xhdpi");
        // xhdpi has density 2.0, so 10.3 × 2 = 20.6 gives 21. That means rounding to the nearest
        // pixel, since truncation would give 20.
        assertEquals(21, AppUtils.dipToPx(context, 10.3f));

        String path = AppUtils.createVideoPath(context);
        // Only the name pattern is checked: the files dir, then openaccount, then NULL_VID_,
        // digits and .mp4.
        assertTrue(path, path.matches(context.getFilesDir().getPath() + "/openaccount/NULL_VID_\\d+\\.mp4"));

        File copy = new File(context.getFilesDir(), "copy.bin");
        byte[] data = new byte[20000];
        Arrays.fill(data, (byte) 7);
        // 20000 bytes of value 7 must come back byte for byte.
        assertTrue(AppUtils.copyStreamToFile(new ByteArrayInputStream(data), copy));
        assertArrayEquals(data, Files.readAllBytes(copy.toPath()));
        // The parent folder "none" does not exist. False is expected instead of an exception, so
        // missing folders are not created.
        assertFalse(AppUtils.copyStreamToFile(new ByteArrayInputStream(data), new File(context.getFilesDir(), "none/copy.bin")));
    }
}
