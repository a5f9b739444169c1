// Stand-in for the Baidu map SDK (com.baidu.mapapi): options of a polygon.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolygonOptions extends OverlayOptions {
    private List<LatLng> points;
    private int fillColor;
    private Stroke stroke;

    public PolygonOptions points(List<LatLng> points) {
        if (points == null || points.size() < 3) throw new IllegalArgumentException("points count can not less than three");
        this.points = points;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    @Override
    Overlay newOverlay() {
        // Gives a plain Overlay without its points, while the Baidu SDK returns a Polygon.
        return new Overlay();
    }
}
