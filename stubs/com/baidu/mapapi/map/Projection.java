// Stand-in for the Baidu map SDK (com.baidu.mapapi.map, not served): where points stand on a map that draws nothing: at the middle of its view.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final View view;

    Projection(View view) {
        this.view = view;
    }

    public Point toScreenLocation(LatLng point) {
        return new Point(view.getWidth() / 2, view.getHeight() / 2);
    }
}
