// Stand-in for the Baidu LBS cloud search SDK: the answer to a detail search, which the stand-in
// never makes.
package com.baidu.mapapi.cloud;

public class DetailSearchResult {
    public int status;
    public CloudPoiInfo poiInfo;
}
