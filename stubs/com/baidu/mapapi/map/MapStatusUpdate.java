// Stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served): a change of map status, holding the status it moves to.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
