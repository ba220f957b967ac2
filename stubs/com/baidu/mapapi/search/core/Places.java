/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search, not served; the search service
 * is not rebuilt): the places it knows are those of the setting map.places, one place per entry
 * separated by ';', each "latitude|longitude|name|address|city|street". With no setting it knows
 * none.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Places {
    public static final String PLACES_PROPERTY = "map.places";

    /** One known place with the city and street it lies in. */
    public static class Place {
        public final PoiInfo poi = new PoiInfo();
        public String city;
        public String street;
    }

    public static List<Place> all() {
        List<Place> places = new ArrayList<>();
        String setting = System.getProperty(PLACES_PROPERTY);
        if (setting == null) {
            return places;
        }
        for (String entry : setting.split(";")) {
            String[] parts = entry.split("\\|", -1);
            if (parts.length < 6) {
                continue;
            }
            try {
                Place place = new Place();
                place.poi.location = new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
                place.poi.name = parts[2];
                place.poi.address = parts[3];
                place.city = parts[4];
                place.street = parts[5];
                places.add(place);
            } catch (NumberFormatException e) {
                // an entry whose numbers do not parse is no place
            }
        }
        return places;
    }

    /** Metres between two points on the earth. */
    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
