// Stand-in for the Baidu map SDK: something put on the map with BaiduMap.addOverlay.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
