// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): completes keywords from the configured places.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.Places;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * Completes from the configured places, not Baidu's online service, and unless citylimit is
     * TRUE the city is dropped so matches come from every city.
     */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result = new SuggestionResult();
        String city = Boolean.TRUE.equals(option.mCityLimit) ? option.mCity : null;
        for (Places.Place p : Places.search(city, option.mKeyword)) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = p.name;
            info.city = p.city;
            info.district = p.district;
            info.pt = p.location;
            info.uid = p.uid;
            info.address = p.address;
            result.suggestions.add(info);
        }
        if (result.suggestions.isEmpty()) result.error = SuggestionResult.ERRORNO.RESULT_NOT_FOUND;
        final OnGetSuggestionResultListener l = listener;
        Places.deliver(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
