// Stand-in for AMap's MyLocationStyle (AMap map SDK, not served here): how the map shows and follows the
// fixes of its LocationSource.
package com.amap.api.maps.model;

public class MyLocationStyle {

    /** Move the camera to the first fix only. */
    public static final int LOCATION_TYPE_LOCATE = 1;
    /** Show the fixes, never move the camera. */
    public static final int LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5;

    // the SDK's default: follow each fix (location rotate)
    private int myLocationType = 4;
    private long interval = 2000;
    private BitmapDescriptor myLocationIcon;
    private int radiusFillColor;
    private int strokeColor;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }
}
