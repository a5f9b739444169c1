// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): describes a position by the configured places within 1 km of it.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Describes the position by the nearest configured place within 1000 m, not by Baidu's online
     * reverse-geocoding service, so a point farther from every place gives RESULT_NOT_FOUND.
     */
    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        List<Places.Place> near = Places.near(option.location, 1000);
        Collections.sort(near, new Comparator<Places.Place>() {
            @Override
            public int compare(Places.Place a, Places.Place b) {
                return Double.compare(DistanceUtil.getDistance(option.location, a.location), DistanceUtil.getDistance(option.location, b.location));
            }
        });
        if (near.isEmpty()) {
            result.error = ReverseGeoCodeResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            Places.Place p = near.get(0);
            result.address = p.address;
            result.cityCode = p.cityCode;
            result.addressDetail.province = p.province;
            result.addressDetail.city = p.city;
            result.addressDetail.district = p.district;
            result.addressDetail.adcode = p.adcode;
            result.poiList.addAll(near);
            ReverseGeoCodeResult.PoiRegionsInfo region = new ReverseGeoCodeResult.PoiRegionsInfo();
            region.regionName = p.name;
            result.poiRegionsInfoList.add(region);
        }
        final OnGetGeoCoderResultListener l = listener;
        Places.deliver(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
