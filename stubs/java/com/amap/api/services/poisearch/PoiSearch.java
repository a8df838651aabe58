// Stand-in for AMap's PoiSearch (AMap search SDK, not served here), a place server computed here over the
// place list stubs/resources/amap/places.json: a place matches when its name or address contains the
// keyword or the keyword (an address) contains its name (case-insensitive; an empty keyword matches all),
// lies in the query's city when the city limit is on (city, district or province name, city code or area
// code; an empty city means the whole country), and lies within the search bound's radius when a bound is
// set, nearest first. The query's page (0-based page number, page size) comes on the main thread with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.stub.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        final String keyword;
        private final String category;
        final String city;
        int pageSize = 20;
        int pageNum = 0;
        boolean cityLimit;

        /** Keyword, POI type(s), city ("" = the whole country). */
        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    public static class SearchBound {

        final LatLonPoint center;
        final int radius;

        /** A circle: centre and radius in metres. */
        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(query, search());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        String keyword = query.keyword == null ? "" : query.keyword.trim().toLowerCase(Locale.ROOT);
        final LatLonPoint centre = bound == null ? null : bound.center;
        List<Places.Place> found = new ArrayList<>();
        for (Places.Place p : Places.all()) {
            if (!keyword.isEmpty() && !p.name.toLowerCase(Locale.ROOT).contains(keyword)
                    && !p.address.toLowerCase(Locale.ROOT).contains(keyword)
                    && !keyword.contains(p.name.toLowerCase(Locale.ROOT))) {
                continue;
            }
            if (query.cityLimit && !inCity(p, query.city)) {
                continue;
            }
            if (centre != null && distance(centre, p) > bound.radius) {
                continue;
            }
            found.add(p);
        }
        if (centre != null) {
            Collections.sort(found, new Comparator<Places.Place>() {
                @Override
                public int compare(Places.Place a, Places.Place b) {
                    return Double.compare(distance(centre, a), distance(centre, b));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int size = Math.max(1, query.pageSize);
        int first = Math.max(0, query.pageNum) * size;
        for (int i = first; i < found.size() && i < first + size; i++) {
            Places.Place p = found.get(i);
            page.add(new PoiItem(new LatLonPoint(p.lat, p.lon), p.name, p.address, p.city, p.district));
        }
        return page;
    }

    private static boolean inCity(Places.Place p, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        String c = city.trim();
        return p.city.startsWith(c) || p.district.startsWith(c) || p.province.startsWith(c)
                || p.citycode.equals(c) || p.adcode.equals(c);
    }

    private static double distance(LatLonPoint centre, Places.Place p) {
        return Places.distance(centre.getLatitude(), centre.getLongitude(), p.lat, p.lon);
    }
}
