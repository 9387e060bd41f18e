// Stand-in for the Baidu map SDK: the options of a MapView built in code. The stand-in has none.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
}
