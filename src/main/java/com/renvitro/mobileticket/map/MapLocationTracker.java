/*
 * Turns a driving route into map overlay options: a caller stores the route with setRouteLine, and
 * getOverlayOptions later joins every step's waypoints, in step order, into one polyline option
 * for OverlayManager to handle.
 */
package com.renvitro.mobileticket.map;

import android.graphics.Color;

import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层: 把规划好的路线画成折线
 */
public class MapLocationTracker extends OverlayManager {

    private DrivingRouteLine routeLine;

    public MapLocationTracker(BaiduMapHelper mapHelper) {
        super(mapHelper);
    }

    public void setRouteLine(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        // With no route set, the result is an empty list, not null.
        if (routeLine == null) {
            return options;
        }
        List<LatLng> points = new ArrayList<>();
        for (DrivingRouteLine.DrivingStep step : routeLine.getAllStep()) {
            points.addAll(step.getWayPoints());
        }
        // A polyline needs two points, so a route whose steps hold one waypoint or none draws
        // nothing.
        if (points.size() >= 2) {
            options.add(new PolylineOptions().points(points).width(10).color(Color.parseColor("#3A86FF")));
        }
        return options;
    }
}
