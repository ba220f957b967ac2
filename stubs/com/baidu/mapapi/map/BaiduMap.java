/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served): the map of a MapView. It draws
 * nothing; it keeps the overlays added and the last map status asked for, and may be called from
 * any thread (every call holds one lock). It reports itself loaded, and a map status set with
 * setMapStatus as reached, on the main thread, as the map does once it has drawn; its projection
 * shows every point at the middle of the view, since nothing is drawn.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final Object lock = new Object();
    private final UiSettings uiSettings = new UiSettings();
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private MapStatusUpdate mapStatus;

    private final View view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnMapStatusChangeListener statusChangeListener;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    BaiduMap(View view) {
        this.view = view;
    }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        synchronized (lock) {
            statusChangeListener = listener;
        }
    }

    public void setMapStatus(final MapStatusUpdate update) {
        synchronized (lock) {
            mapStatus = update;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener;
                synchronized (lock) {
                    listener = statusChangeListener;
                }
                if (listener != null) {
                    listener.onMapStatusChangeStart(update.status);
                    listener.onMapStatusChangeFinish(update.status);
                }
            }
        });
    }

    public Projection getProjection() {
        return new Projection(view);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        synchronized (lock) {
            mapStatus = update;
        }
    }

    public void clear() {
        synchronized (lock) {
            overlays.clear();
        }
    }

    public void addOverlay(OverlayOptions options) {
        synchronized (lock) {
            overlays.add(options);
        }
    }

    public void addOverlays(List<OverlayOptions> options) {
        synchronized (lock) {
            overlays.addAll(options);
        }
    }
}
