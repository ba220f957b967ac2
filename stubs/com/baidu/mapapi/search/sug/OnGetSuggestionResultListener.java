// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search, not served): hears a SuggestionSearch's results.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
