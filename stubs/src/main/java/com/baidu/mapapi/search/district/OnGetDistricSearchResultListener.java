// Stand-in for the Baidu search SDK (com.baidu.mapapi.search): receives district results.
package com.baidu.mapapi.search.district;

public interface OnGetDistricSearchResultListener {
    void onGetDistrictResult(DistrictResult result);
}
