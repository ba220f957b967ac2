// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search, not served): the point of an address; nothing asks for one.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
