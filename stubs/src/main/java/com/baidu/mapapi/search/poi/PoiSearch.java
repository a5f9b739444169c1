// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): keyword search over the configured places.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Pages through local matches rather than Baidu's online POI service: page 1 with capacity 10
     * covers matches 10 to 19, and a page past the end gives RESULT_NOT_FOUND.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult result = new PoiResult();
        List<PoiInfo> all = new ArrayList<PoiInfo>(Places.search(option.mCity, option.mKeyword));
        int from = Math.min(all.size(), option.mPageNum * option.mPageCapacity);
        result.pois = new ArrayList<>(all.subList(from, Math.min(all.size(), from + option.mPageCapacity)));
        if (result.pois.isEmpty()) result.error = PoiResult.ERRORNO.RESULT_NOT_FOUND;
        final OnGetPoiSearchResultListener l = listener;
        Places.deliver(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
