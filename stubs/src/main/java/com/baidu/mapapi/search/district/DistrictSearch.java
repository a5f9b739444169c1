// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): looks a city up among the configured places.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.search.core.Places;

public class DistrictSearch {
    private OnGetDistricSearchResultListener listener;

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Looks the city up by exact name among the configured places instead of asking Baidu's online
     * district service, and the first match wins.
     */
    public boolean searchDistrict(DistrictSearchOption option) {
        final DistrictResult result = new DistrictResult();
        result.error = DistrictResult.ERRORNO.RESULT_NOT_FOUND;
        for (Places.Place p : Places.all()) {
            if (p.city.equals(option.cityName) && (option.districtName == null || option.districtName.equals(p.district))) {
                result.error = DistrictResult.ERRORNO.NO_ERROR;
                result.cityCode = p.cityCode;
                result.cityName = p.city;
                result.centerPt = p.location;
                break;
            }
        }
        final OnGetDistricSearchResultListener l = listener;
        Places.deliver(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onGetDistrictResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
