// Stand-in for the Baidu map SDK (com.baidu.mapapi): makes camera changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                return status;
            }
        };
    }

    public static MapStatusUpdate newLatLng(final LatLng target) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                return new MapStatus.Builder(current).target(target).build();
            }
        };
    }

    public static MapStatusUpdate zoomTo(final float zoom) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                return new MapStatus.Builder(current).zoom(zoom).build();
            }
        };
    }

    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds, final int w, final int h) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(MapStatus current, int width, int height) {
                double span = Math.max(1, DistanceUtil.getDistance(bounds.northeast, bounds.southwest));
                // Zoom is only estimated from the corner-to-corner distance and 256-pixel tiles,
                // whereas the SDK fits the box onto the map's area on screen.
                float zoom = (float) (Math.log(40075016.0 * Math.max(1, Math.min(w, h)) / 256 / span) / Math.log(2));
                return new MapStatus.Builder(current).target(bounds.getCenter()).zoom(zoom).build();
            }
        };
    }
}
