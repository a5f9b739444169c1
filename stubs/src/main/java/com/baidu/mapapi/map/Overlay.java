// Stand-in for the Baidu map SDK (com.baidu.mapapi): something drawn on a BaiduMap.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
    BaiduMap map;
    Bundle extraInfo;
    int zIndex;

    public void remove() {
        if (map != null) map.removeOverlay(this);
        map = null;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
