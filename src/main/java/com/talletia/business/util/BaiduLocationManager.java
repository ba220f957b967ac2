package com.talletia.business.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talletia.business.supply.LocationAddress;

/**
 * The device's position. The map service's location fix is not rebuilt: the fix is read from the
 * setting location.fix ("latitude,longitude,address"), and with no setting no fix comes.
 */
public class BaiduLocationManager {
    public static final String LOCATION_PROPERTY = "location.fix";

    private static final LocationAddress SELECTED = new LocationAddress("", "", "");

    public interface BaiduLocationNotify {
        void callNotify(LocationAddress location);
    }

    public static void init(Context context) {
    }

    /** Hands the fix to notify on the main thread, if there is one. */
    public static void startLocation(final BaiduLocationNotify notify) {
        String fix = System.getProperty(LOCATION_PROPERTY);
        if (fix == null || fix.split(",", 3).length < 3) {
            return;
        }
        final String[] parts = fix.split(",", 3);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notify.callNotify(new LocationAddress(parts[2], parts[0], parts[1]));
            }
        });
    }

    /** The place the user chose. */
    public static LocationAddress getSelectAddress() {
        return SELECTED;
    }
}
