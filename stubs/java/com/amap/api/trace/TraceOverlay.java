// Stand-in for AMap's TraceOverlay (AMap trace SDK, not served here): a trace line on the map, its points,
// status, distance and waiting time kept in memory; the line is a Polyline of the map stand-in.
package com.amap.api.trace;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class TraceOverlay {

    public static final int TRACE_STATUS_PROCESSING = 1;
    public static final int TRACE_STATUS_FINISH = 2;
    public static final int TRACE_STATUS_FAILURE = 3;

    private static final int PADDING = 20;

    private final AMap map;
    private final List<LatLng> points = new ArrayList<>();
    private Polyline polyline;
    private int traceStatus;
    private int distance;
    private int waitTime;

    public TraceOverlay(AMap map) {
        this.map = map;
    }

    public TraceOverlay(AMap map, List<LatLng> points) {
        this(map);
        add(points);
    }

    /** Appends points to the line. */
    public void add(List<LatLng> segment) {
        if (segment == null || segment.isEmpty()) {
            return;
        }
        points.addAll(segment);
        if (polyline == null) {
            polyline = map.addPolyline(new PolylineOptions());
        }
        polyline.setPoints(points);
    }

    public void remove() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    public void setTraceStatus(int traceStatus) {
        this.traceStatus = traceStatus;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    /** Moves the camera so these points fill the map. */
    public void setProperCamera(List<LatLng> points) {
        if (points == null || points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (LatLng p : points) {
            b.include(p);
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), PADDING));
    }

    /** Moves the camera so the line fills the map. */
    public void zoopToSpan() {
        setProperCamera(points);
    }
}
