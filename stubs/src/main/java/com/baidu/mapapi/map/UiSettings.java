// Stand-in for the Baidu map SDK (com.baidu.mapapi): which map gestures and controls are on.
package com.baidu.mapapi.map;

public class UiSettings {
    boolean compass = true, rotate = true, scroll = true, zoom = true, overlook = true;

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scroll = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotate = enabled;
    }
}
