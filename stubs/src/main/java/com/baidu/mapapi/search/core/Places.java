// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): the places every search answers from, read from the system property baidu.places ("name|address|province|city|district|lat|lng|cityCode|adcode;...").
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public final class Places {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static final class Place extends PoiInfo {
        public String district;
        public int cityCode;
        public int adcode;
    }

    private Places() {
    }

    public static List<Place> all() {
        List<Place> list = new ArrayList<>();
        String spec = System.getProperty("baidu.places", "");
        for (String entry : spec.split(";")) {
            String[] f = entry.split("[|]", -1);
            if (f.length < 7) continue;
            Place p = new Place();
            p.name = f[0];
            p.uid = String.valueOf(list.size() + 1);
            p.address = f[1];
            p.province = f[2];
            p.city = f[3];
            p.district = f[4];
            p.location = new LatLng(Double.parseDouble(f[5]), Double.parseDouble(f[6]));
            p.cityCode = f.length > 7 && !f[7].isEmpty() ? Integer.parseInt(f[7]) : 0;
            p.adcode = f.length > 8 && !f[8].isEmpty() ? Integer.parseInt(f[8]) : 0;
            list.add(p);
        }
        return list;
    }

    public static List<Place> search(String city, String keyword) {
        List<Place> list = new ArrayList<>();
        for (Place p : all()) {
            boolean inCity = city == null || city.isEmpty() || p.city.startsWith(city) || city.startsWith(p.city);
            boolean match = keyword == null || keyword.isEmpty() || p.name.contains(keyword) || p.address.contains(keyword);
            if (inCity && match) list.add(p);
        }
        return list;
    }

    public static List<Place> near(LatLng point, double radius) {
        List<Place> list = new ArrayList<>();
        for (Place p : all()) if (DistanceUtil.getDistance(point, p.location) <= radius) list.add(p);
        return list;
    }

    public static void deliver(Runnable r) {
        MAIN.post(r);
    }
}
