// Stand-in for the Baidu Map search SDK (not served): result type only (the stand-in never sends it).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
