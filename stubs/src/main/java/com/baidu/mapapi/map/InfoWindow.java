// Stand-in for the Baidu map SDK (com.baidu.mapapi): a popup shown above a map position.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    final BitmapDescriptor bitmap;
    final View view;
    final LatLng position;
    final int yOffset;
    final OnInfoWindowClickListener listener;

    public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.bitmap = bitmap;
        // A descriptor not made by fromView leaves the view null, so it is never shown here, while
        // the Baidu SDK draws its bitmap.
        this.view = bitmap == null ? null : bitmap.view;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.bitmap = null;
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = null;
    }

    public LatLng getPosition() {
        return position;
    }
}
