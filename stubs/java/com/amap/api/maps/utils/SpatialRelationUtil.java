// Stand-in for AMap's SpatialRelationUtil (AMap map SDK, not served here).
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {

    /**
     * The point of the line nearest to the given point: the index of the segment's first point and the
     * nearest point on that segment (lat/lon treated as plane coordinates over these short distances).
     * Null for an empty line.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> line, LatLng point) {
        if (line == null || line.isEmpty() || point == null) {
            return null;
        }
        if (line.size() == 1) {
            return new Pair<>(0, line.get(0));
        }
        int bestIndex = 0;
        LatLng best = line.get(0);
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < line.size() - 1; i++) {
            LatLng a = line.get(i);
            LatLng b = line.get(i + 1);
            double dx = b.longitude - a.longitude;
            double dy = b.latitude - a.latitude;
            double lengthSquared = dx * dx + dy * dy;
            double t = lengthSquared == 0 ? 0
                    : ((point.longitude - a.longitude) * dx + (point.latitude - a.latitude) * dy) / lengthSquared;
            t = Math.max(0, Math.min(1, t));
            LatLng p = new LatLng(a.latitude + t * dy, a.longitude + t * dx);
            double ex = point.longitude - p.longitude;
            double ey = point.latitude - p.latitude;
            double d = ex * ex + ey * ey;
            if (d < bestDistance) {
                bestDistance = d;
                bestIndex = i;
                best = p;
            }
        }
        return new Pair<>(bestIndex, best);
    }
}
