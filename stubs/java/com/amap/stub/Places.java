// Stand-in support for the AMap replacements (not part of AMap, which is not served here): the small
// place list (stubs/resources/amap/places.json) that location addresses, POI search and reverse geocoding
// are computed from, plus the straight-line distance they use.
package com.amap.stub;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Places {

    /** One entry of places.json (field names as the JSON keys). */
    public static final class Place {
        public String name;
        public String address;
        public String street;
        public String number;
        public String province;
        public String city;
        public String district;
        public String adcode;
        public String citycode;
        public double lat;
        public double lon;

        /** Full address, e.g. "陕西省西安市雁塔区小寨东路91号" (a municipality is not written twice). */
        public String fullAddress() {
            String c = city.equals(province) ? "" : city;
            return province + c + district + address;
        }
    }

    private static List<Place> all;

    private Places() {
    }

    /** Every place of the data file, in file order. */
    public static synchronized List<Place> all() {
        if (all == null) {
            try (InputStream in = Places.class.getResourceAsStream("/amap/places.json")) {
                if (in == null) {
                    throw new IllegalStateException("amap/places.json is not on the class path");
                }
                Place[] read = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Place[].class);
                all = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(read)));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return all;
    }

    /** The place nearest to the point. */
    public static Place nearest(double lat, double lon) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : all()) {
            double d = distance(lat, lon, p.lat, p.lon);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
