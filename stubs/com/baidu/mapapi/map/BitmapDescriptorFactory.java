// Stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served): makes marker icons; nothing is loaded.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
