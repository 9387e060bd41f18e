// Stand-in for the Baidu LBS cloud search SDK: one point found by a search. extras holds every
// other column of the table, integral numbers as Integer.
package com.baidu.mapapi.cloud;

import java.util.Map;

public class CloudPoiInfo {
    public String title;
    public double latitude;
    public double longitude;
    public Map<String, Object> extras;
}
