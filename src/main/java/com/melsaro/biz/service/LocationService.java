/*
 * Wraps one LocationClient kept in a static field shared by every instance: the first construction
 * creates it, and later ones reuse it. Every other method, the static setLocationOption too, uses
 * that field, so an instance must be built first or the call throws NullPointerException.
 */
package com.melsaro.biz.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/** The app's one location client, shared by the screens that follow the driver's position. */
public class LocationService {
    private static LocationClient client;

    public LocationService(Context context) {
        synchronized (LocationService.class) {
            if (client == null) {
                // The application context keeps the shared client from holding a screen alive.
                client = new LocationClient(context.getApplicationContext());
            }
        }
    }

    /** The options the location client uses. */
    public static void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    public LocationClientOption getDefaultLocationClientOption() {
        // A fresh default option on each call; it takes effect only once passed to
        // setLocationOption.
        return new LocationClientOption();
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unregisterLocationListener(listener);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
