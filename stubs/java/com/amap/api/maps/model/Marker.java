// Stand-in for AMap's Marker (AMap map SDK, not served here): a marker kept on its map until remove()
// or AMap.clear(). Showing its info window asks the map's InfoWindowAdapter for the window, as the map
// does, and hides the map's other info window; the MapView shows the window's view (nothing is drawn).
package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.model.animation.Animation;
import com.amap.stub.MapState;

public class Marker {

    private static int count;

    private final MapState map;
    private final String id;
    private LatLng position;
    private String snippet;
    private BitmapDescriptor icon;
    private float rotateAngle;
    private Animation animation;
    private boolean infoWindowShown;

    /** Made by AMap.addMarker. */
    public Marker(MarkerOptions options, MapState map) {
        this.map = map;
        synchronized (Marker.class) {
            id = "Marker" + (++count);
        }
        position = options.position;
        snippet = options.snippet;
        icon = options.icon;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getSnippet() {
        return snippet;
    }

    /** The app gives its markers no title. */
    public String getTitle() {
        return null;
    }

    /** Takes the options' icon and snippet, and their position when they have one. */
    public void setMarkerOptions(MarkerOptions options) {
        if (options.position != null) {
            position = options.position;
        }
        snippet = options.snippet;
        icon = options.icon;
        map.changed();
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Nothing is drawn, so there is nothing to animate. */
    public void startAnimation() {
    }

    public void showInfoWindow() {
        if (!map.markers.contains(this)) {
            return;
        }
        infoWindowShown = true;
        View window = null;
        if (map.infoWindowAdapter != null) {
            window = map.infoWindowAdapter.getInfoWindow(this);
            if (window == null) {
                window = map.infoWindowAdapter.getInfoContents(this);
            }
        }
        map.infoWindows.clear();
        if (window != null) {
            map.infoWindows.put(this, window);
        }
        map.changed();
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        if (map.infoWindows.remove(this) != null) {
            map.changed();
        }
    }

    public void remove() {
        infoWindowShown = false;
        map.infoWindows.remove(this);
        map.markers.remove(this);
        map.changed();
    }
}
