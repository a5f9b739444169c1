// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): a transit route result; only its taxi estimate is read.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
    public static class TaxiInfo {
        int distance;
        int duration;

        public int getDistance() {
            return distance;
        }

        public int getDuration() {
            return duration;
        }
    }

    TaxiInfo taxiInfo;

    public TaxiInfo getTaxiInfo() {
        return taxiInfo;
    }
}
