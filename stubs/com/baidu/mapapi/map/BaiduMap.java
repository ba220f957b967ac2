/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served): the map of a MapView. It draws
 * nothing; it keeps the overlays added and the last map status asked for, and may be called from
 * any thread (every call holds one lock).
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final Object lock = new Object();
    private final UiSettings uiSettings = new UiSettings();
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private MapStatusUpdate mapStatus;

    BaiduMap() {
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
