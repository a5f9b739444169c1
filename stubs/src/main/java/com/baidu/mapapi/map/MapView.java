// Stand-in for the Baidu map SDK (com.baidu.mapapi): the map view; a plain grey area holding the info-window view, since no map tiles are drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8E4DC);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    void showInfoWindowView(InfoWindow window) {
        if (window.view.getParent() == null)
            addView(window.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    void hideInfoWindowView(InfoWindow window) {
        removeView(window.view);
    }

    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    public void setLogoPosition(LogoPosition position) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
