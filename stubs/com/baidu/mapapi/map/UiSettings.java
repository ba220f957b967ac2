// Stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served): a map's gesture settings, kept but changing nothing.
package com.baidu.mapapi.map;

public class UiSettings {
    private volatile boolean overlookingGesturesEnabled = true;
    private volatile boolean rotateGesturesEnabled = true;

    UiSettings() {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
