// Stand-in for AMap's BitmapDescriptor (AMap map SDK, not served here): the image of a marker, line
// texture or my-location dot, kept as given (the renderer stand-in does not draw it).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
