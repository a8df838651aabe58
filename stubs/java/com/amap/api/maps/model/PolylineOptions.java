// Stand-in for AMap's PolylineOptions (AMap map SDK, not served here): the look of a line made by
// AMap.addPolyline (its points are given with Polyline.setPoints).
package com.amap.api.maps.model;

public class PolylineOptions {

    BitmapDescriptor customTexture;
    float width = 10;
    float zIndex;

    public PolylineOptions setCustomTexture(BitmapDescriptor texture) {
        customTexture = texture;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
