// Stand-in for the Baidu map SDK (com.baidu.mapapi): where the map logo sits.
package com.baidu.mapapi.map;

public enum LogoPosition {
    logoPostionleftBottom, logoPostionleftTop, logoPostionCenterBottom, logoPostionCenterTop, logoPostionRightBottom, logoPostionRightTop
}
