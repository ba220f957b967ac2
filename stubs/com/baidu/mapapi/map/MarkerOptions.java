// Stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served): a marker to add to a map, holding its position and icon.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private volatile LatLng position;
    private volatile BitmapDescriptor icon;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        return this;
    }

    /** Keeps the marker at this point of the screen; the map draws nothing, so it changes nothing. */
    public MarkerOptions fixedScreenPosition(Point point) {
        return this;
    }
}
