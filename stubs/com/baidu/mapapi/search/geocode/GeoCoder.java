/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search, not served; the search service
 * is not rebuilt): a reverse geocoding answers, on the main thread, with the known places
 * (core.Places, from the setting map.places) within the radius of the point, nearest first, and
 * the city and street of the nearest; with none there, RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        List<Places.Place> near = new ArrayList<>();
        for (Places.Place place : Places.all()) {
            if (Places.distance(option.location, place.poi.location) <= option.radius) {
                near.add(place);
            }
        }
        Collections.sort(near, new Comparator<Places.Place>() {
            @Override
            public int compare(Places.Place a, Places.Place b) {
                return Double.compare(Places.distance(option.location, a.poi.location),
                        Places.distance(option.location, b.poi.location));
            }
        });
        result.poiList = new ArrayList<>();
        for (Places.Place place : near) {
            result.poiList.add(place.poi);
        }
        if (near.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
            result.addressDetail.city = near.get(0).city;
            result.addressDetail.street = near.get(0).street;
        }
        final OnGetGeoCoderResultListener to = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (to != null) {
                    to.onGetReverseGeoCodeResult(result);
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
