/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search, not served; the search service
 * is not rebuilt): suggests, on the main thread, the known places (core.Places, from the setting
 * map.places) whose name or address holds the typed words; with none, RESULT_NOT_FOUND. The city
 * asked for is not looked at.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;

public class SuggestionSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        final SuggestionResult result = new SuggestionResult();
        result.suggestions = new ArrayList<>();
        for (Places.Place place : Places.all()) {
            if (place.poi.name.contains(keyword) || place.poi.address.contains(keyword)) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = place.poi.name;
                info.address = place.poi.address;
                info.pt = place.poi.location;
                result.suggestions.add(info);
            }
        }
        if (result.suggestions.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        final OnGetSuggestionResultListener to = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (to != null) {
                    to.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
