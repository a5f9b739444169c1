// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): a city's code and centre.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class DistrictResult extends SearchResult {
    int cityCode;
    String cityName;
    LatLng centerPt;

    public int getCityCode() {
        return cityCode;
    }
}
