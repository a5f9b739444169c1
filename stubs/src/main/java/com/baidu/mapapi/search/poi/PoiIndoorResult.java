// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): the indoor places a search found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiIndoorResult extends SearchResult {
    List<PoiIndoorInfo> infos = new ArrayList<>();

    public List<PoiIndoorInfo> getmArrayPoiInfo() {
        return infos;
    }
}
