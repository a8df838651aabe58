// Stand-in for AMap's Projection (AMap map SDK, not served here): converts between lat/lon and screen
// pixels of the map view, linearly around the camera target (the view's centre) at the camera zoom
// (256 * 2^zoom pixels per 360 degrees).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double pixelsPerDegree(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    public Point toScreenLocation(LatLng latLng) {
        double ppd = pixelsPerDegree(camera.zoom);
        int x = (int) Math.round(width / 2.0 + (latLng.longitude - camera.target.longitude) * ppd);
        int y = (int) Math.round(height / 2.0 - (latLng.latitude - camera.target.latitude) * ppd);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        double ppd = pixelsPerDegree(camera.zoom);
        double lon = camera.target.longitude + (point.x - width / 2.0) / ppd;
        double lat = camera.target.latitude - (point.y - height / 2.0) / ppd;
        return new LatLng(lat, lon);
    }
}
