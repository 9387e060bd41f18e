// Stand-in for the Baidu LBS cloud search SDK: a search for the points of a table near a place.
package com.baidu.mapapi.cloud;

public class NearbySearchInfo {
    public String ak;
    /**
     * Keyword filter; empty for all.
     */
    public String q;
    public int geoTableId;
    /**
     * Metres around location.
     */
    public int radius;
    /**
     * "longitude,latitude".
     */
    public String location;
    /**
     * e.g. "distance:1" for nearest first.
     */
    public String sortby;
}
