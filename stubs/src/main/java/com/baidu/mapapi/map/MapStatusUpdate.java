// Stand-in for the Baidu map SDK (com.baidu.mapapi): a change of the map camera.
package com.baidu.mapapi.map;

public abstract class MapStatusUpdate {
    abstract MapStatus apply(MapStatus current, int width, int height);
}
