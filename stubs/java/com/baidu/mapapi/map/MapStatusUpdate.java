// Stand-in for the Baidu map SDK: a change of map status, either to a status or to fit a box.
// The part that is not used is null.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
    public final MapStatus mapStatus;
    public final LatLngBounds bounds;

    MapStatusUpdate(MapStatus mapStatus, LatLngBounds bounds) {
        this.mapStatus = mapStatus;
        this.bounds = bounds;
    }
}
