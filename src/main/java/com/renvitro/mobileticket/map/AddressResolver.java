/*
 * Wraps the Baidu GeoCoder and DistrictSearch so callers can turn a coordinate into an address and
 * look up a district. reverseGeocode stores whether the point is a start location and issues an
 * asynchronous request. The SDK then calls onGetReverseGeoCodeResult, which builds a LocationInfo
 * and posts it on the app event bus as a LocationInfoEvent carrying that flag, or posts null info
 * on failure. Because the flag is a single field, each event carries the value from the most
 * recent reverseGeocode call. District results are only logged.
 */
package com.renvitro.mobileticket.map;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.renvitro.mobileticket.event.EventBusProvider;
import com.renvitro.mobileticket.entity.LocationInfo;
import com.renvitro.mobileticket.eventbus.event.LocationInfoEvent;
import com.renvitro.mobileticket.utils.LogUtils;

/**
 * 反地址编码工具类
 */
public class AddressResolver implements OnGetGeoCoderResultListener, OnGetDistricSearchResultListener
{
    /**
     * 是否为起点位置
     */
    private boolean isStartLocation;
    private static String TAG = "BaiduAddressUtil";

    /**
     * 地址解析器
     */
    private GeoCoder geoCoder;

    /**
     * 行政编码搜索器
     */
    private DistrictSearch districtSearch;

    /**
     * Creates and registers both searchers, so any method can be called right after construction.
     */
    public AddressResolver()
    {
        initSearchers();
    }

    /**
     * 初始化搜索器
     */
    public void initSearchers()
    {
        // Each searcher is created only once; repeated calls just register this object as its
        // listener again.
        if (null == geoCoder)
            geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        if (null == districtSearch)
            districtSearch = DistrictSearch.newInstance();
        districtSearch.setOnDistrictSearchListener(this);
    }

    /**
     * 地址解析
     */
    public void reverseGeocode(LatLng latLng, boolean isstart)
    {
        // Stored for the callback, which reads it when the asynchronous result arrives.
        isStartLocation = isstart;
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng));
    }

    /**
     * 行政编码及边界搜索
     */
    public void searchDistrict(String city, String district)
    {
        // The result arrives in onGetDistrictResult.
        districtSearch.searchDistrict(new DistrictSearchOption()
                .cityName(city)
                .districtName(district));
    }

    /**
     * 行政编码及边界查询
     */
    @Override
    public void onGetDistrictResult(DistrictResult districtResult)
    {
        // A failure is ignored; a success only logs the city code.
        if (districtResult == null || districtResult.error != SearchResult.ERRORNO.NO_ERROR) {
            //获取行政区域边界失败

        } else {
            //获取行政区域边界成功，查看获取的结果
            Log.e("GXL", "行政区code:" + districtResult.getCityCode());
        }
    }

    /**
     * 地址解析
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult)
    {
        LogUtils.info(TAG, "onGetReverseGeoCodeResult: 地址查询");
        // A null or failed result goes to the else branch, which still posts an event, with null
        // info and the same start flag.
        if (null != reverseGeoCodeResult &&
                reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            LocationInfo info = new LocationInfo();
            info.setAddress(reverseGeoCodeResult.getAddress());
            info.setPoiList(reverseGeoCodeResult.getPoiList());
            info.setLat(reverseGeoCodeResult.getLocation().latitude);
            info.setLng(reverseGeoCodeResult.getLocation().longitude);
            info.setProvince(reverseGeoCodeResult.getAddressDetail().province);

            info.setCity(reverseGeoCodeResult.getAddressDetail().city);
            info.setStreetNumber(reverseGeoCodeResult.getAddressDetail().streetNumber);
            info.setStreet(reverseGeoCodeResult.getAddressDetail().street);
            info.setDistrict(reverseGeoCodeResult.getAddressDetail().district);
            String poiname = "";
            // poiName takes the first POI region's name, or stays empty when that list is null or
            // empty.
            if(reverseGeoCodeResult.getPoiRegionsInfoList()!=null
                &&reverseGeoCodeResult.getPoiRegionsInfoList().size()!=0) {
                poiname = reverseGeoCodeResult.getPoiRegionsInfoList().get(0).regionName;
            }
            info.setPoiName(poiname);

            // The adcode from the address detail becomes the area code.
            info.setAreaCode(reverseGeoCodeResult.getAddressDetail().adcode);
            LogUtils.info(TAG, "onGetReverseGeoCodeResult: 地址查询" + reverseGeoCodeResult.getAddress());
            LogUtils.info(TAG, "地名" + info.getPoiName());
            LogUtils.info(TAG, "经纬度：" + info.getLat() + ";" + info.getLng());
            EventBusProvider.getEventBus().post(new LocationInfoEvent(info, isStartLocation));
        } else {
            LogUtils.info(TAG, "onGetReverseGeoCodeResult: 地址查询Error");
            EventBusProvider.getEventBus().post(new LocationInfoEvent(null, isStartLocation));
        }
    }

    /**
     * Forward geocode results are ignored; the listener interface requires this method.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult)
    {

    }
}
