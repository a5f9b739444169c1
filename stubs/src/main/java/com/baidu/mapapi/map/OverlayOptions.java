// Stand-in for the Baidu map SDK (com.baidu.mapapi): the options an overlay is built from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
