// Stand-in for the Baidu LBS cloud search SDK: the answer to a search.
package com.baidu.mapapi.cloud;

import java.util.ArrayList;
import java.util.List;

public class CloudSearchResult {
    public int status;
    /**
     * Number of matches in the table.
     */
    public int total;
    /**
     * Number of points in poiList.
     */
    public int size;
    public List<CloudPoiInfo> poiList = new ArrayList<CloudPoiInfo>();
}
