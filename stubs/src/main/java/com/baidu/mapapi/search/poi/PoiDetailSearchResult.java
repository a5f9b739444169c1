// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): details of several places.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
