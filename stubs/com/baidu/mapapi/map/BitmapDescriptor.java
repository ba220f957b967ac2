// Stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served): a marker icon, holding the resource id it was made from.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public void recycle() {
    }
}
