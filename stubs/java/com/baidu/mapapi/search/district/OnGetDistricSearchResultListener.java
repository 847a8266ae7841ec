// Stand-in for the Baidu Map search SDK (not served): receives DistrictSearch results.
package com.baidu.mapapi.search.district;

public interface OnGetDistricSearchResultListener {
    void onGetDistrictResult(DistrictResult result);
}
