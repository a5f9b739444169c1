// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): one indoor place.
package com.baidu.mapapi.search.poi;

public class PoiIndoorInfo {
    public String name;
    public String address;
}
