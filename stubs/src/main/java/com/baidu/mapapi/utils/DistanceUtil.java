// Stand-in for the Baidu map SDK (com.baidu.mapapi): great-circle distance in metres.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {
    public static double getDistance(LatLng p1, LatLng p2) {
        if (p1 == null || p2 == null) return -1;
        double r = 6378137, la1 = Math.toRadians(p1.latitude), la2 = Math.toRadians(p2.latitude);
        double dla = la2 - la1, dlo = Math.toRadians(p2.longitude - p1.longitude);
        double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
