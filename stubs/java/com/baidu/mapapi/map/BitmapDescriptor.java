// Stand-in for the Baidu map SDK: a marker image. Nothing is drawn, so it holds no bitmap.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }

    public void recycle() {
    }
}
