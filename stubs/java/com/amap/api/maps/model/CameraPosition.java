// Stand-in for AMap's CameraPosition (AMap map SDK, not served here): where the map looks, its centre
// (target) and zoom level.
package com.amap.api.maps.model;

public class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
