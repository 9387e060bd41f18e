// Stand-in for the Baidu map SDK: a marker on the map. Only its position is kept; its icon is
// recycled by the app right after it is added.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private final LatLng position;

    Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
