// Stand-in for AMap's CameraUpdate (AMap map SDK, not served here): a camera change made by
// CameraUpdateFactory and applied by AMap.moveCamera / animateCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;

    private final LatLng target;    // null: keep the current target
    private final Float zoom;       // null: keep the current zoom
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this change, for a map view of the given size in pixels. */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (bounds != null) {
            LatLng sw = bounds.southwest;
            LatLng ne = bounds.northeast;
            LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            double latSpan = ne.latitude - sw.latitude;
            double lonSpan = ne.longitude - sw.longitude;
            double w = width - 2.0 * padding;
            double h = height - 2.0 * padding;
            float z = current.zoom;
            if (w > 0 && h > 0 && (latSpan > 0 || lonSpan > 0)) {
                // the largest zoom at which the bounds fit into the view less the padding
                double ppd = Math.min(lonSpan > 0 ? w / lonSpan : Double.MAX_VALUE,
                        latSpan > 0 ? h / latSpan : Double.MAX_VALUE);
                z = (float) (Math.log(ppd * 360 / 256) / Math.log(2));
            }
            return new CameraPosition(centre, clamp(z));
        }
        return new CameraPosition(target != null ? target : current.target,
                zoom != null ? clamp(zoom) : current.zoom);
    }

    private static float clamp(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }
}
