// Stand-in for AMap's SmoothMoveMarker (AMap map SDK, not served here): a marker that moves along its
// points at an even speed in the total duration once startSmoothMove is called. Its marker is made by
// setPoints at the first point; destroy stops the move and takes the marker off the map.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.stub.Places;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {

    private static final long STEP = 100;

    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BitmapDescriptor descriptor;
    private List<LatLng> points = new ArrayList<>();
    private int totalDuration = 10; // seconds
    private Marker marker;
    private long startTime;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            double fraction = (SystemClock.uptimeMillis() - startTime) / (totalDuration * 1000.0);
            if (marker == null) {
                return;
            }
            // Only the marker's position changes here and its rotate angle is left as it was,
            // unlike AMap's SmoothMoveMarker, which turns the icon to the heading of the segment
            // it is moving along.
            marker.setPosition(pointAt(Math.min(1, fraction)));
            if (fraction < 1) {
                handler.postDelayed(this, STEP);
            }
        }
    };

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public void setPoints(List<LatLng> points) {
        handler.removeCallbacks(step);
        this.points = new ArrayList<>(points);
        if (this.points.isEmpty()) {
            return;
        }
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(this.points.get(0)).icon(descriptor));
        } else {
            marker.setPosition(this.points.get(0));
        }
    }

    public void setTotalDuration(int seconds) {
        totalDuration = Math.max(1, seconds);
    }

    public Marker getMarker() {
        return marker;
    }

    public void startSmoothMove() {
        if (marker == null || points.size() < 2) {
            return;
        }
        startTime = SystemClock.uptimeMillis();
        handler.removeCallbacks(step);
        handler.post(step);
    }

    public void destroy() {
        handler.removeCallbacks(step);
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    /** The point at this fraction (0..1) of the way along the points, by distance. */
    private LatLng pointAt(double fraction) {
        double total = 0;
        for (int i = 0; i < points.size() - 1; i++) {
            total += length(i);
        }
        double remaining = fraction * total;
        for (int i = 0; i < points.size() - 1; i++) {
            double len = length(i);
            if (remaining <= len && len > 0) {
                LatLng a = points.get(i);
                LatLng b = points.get(i + 1);
                double t = remaining / len;
                return new LatLng(a.latitude + t * (b.latitude - a.latitude),
                        a.longitude + t * (b.longitude - a.longitude));
            }
            remaining -= len;
        }
        return points.get(points.size() - 1);
    }

    private double length(int i) {
        LatLng a = points.get(i);
        LatLng b = points.get(i + 1);
        return Places.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
