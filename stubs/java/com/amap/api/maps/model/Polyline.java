// Stand-in for AMap's Polyline (AMap map SDK, not served here): a line kept on its map until remove() or
// AMap.clear(); nothing is drawn.
package com.amap.api.maps.model;

import com.amap.stub.MapState;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    private final MapState map;
    private final PolylineOptions options;
    private List<LatLng> points = new ArrayList<>();

    /** Made by AMap.addPolyline. */
    public Polyline(PolylineOptions options, MapState map) {
        this.options = options;
        this.map = map;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    /** Takes the line off its map (used by the overlay stand-ins). */
    public void remove() {
        map.polylines.remove(this);
    }
}
