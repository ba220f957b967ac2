package com.talletia.business.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.melsaro.biz.App;
import com.talletia.business.supply.LocationAddress;

/** The device's position: one fix of Baidu's location client for each request. */
public class BaiduLocationManager {
    private static final LocationAddress SELECTED = new LocationAddress("", "", "");

    public interface BaiduLocationNotify {
        void callNotify(LocationAddress location);
    }

    /** Nothing to set up: each fix's client works on the app's context. */
    public static void init(Context context) {
    }

    /** Hands the next fix to notify on the main thread, then stops locating. */
    public static void startLocation(final BaiduLocationNotify notify) {
        final LocationClient client = new LocationClient(App.getInstance());
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                client.stop();
                if (isFix(location)) {
                    notify.callNotify(new LocationAddress(location.getAddrStr(),
                            String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude())));
                }
            }
        });
        client.start();
    }

    /** Whether the location is a successful fix (GPS, network, offline or cached), not an error. */
    public static boolean isFix(BDLocation location) {
        return location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation
                || location.getLocType() == BDLocation.TypeOffLineLocation
                || location.getLocType() == BDLocation.TypeCacheLocation);
    }

    /** The place the user chose. */
    public static LocationAddress getSelectAddress() {
        return SELECTED;
    }
}
