// Stand-in for AMap's AMap (AMap map SDK, not served here). The map stand-in is a renderer that draws
// nothing of its own: this object keeps the markers, polylines, camera (target/zoom), UI settings,
// listeners and my-location style in memory so the app's reads of them work. Camera changes report to
// the OnCameraChangeListener; with a LocationSource set and the my-location layer on, the map activates
// the source and follows its fixes as the my-location style says.
package com.amap.api.maps;

import android.view.MotionEvent;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.stub.MapState;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    // my-location types that keep the camera on each fix (follow / map rotate / location rotate)
    private static final int TYPE_FOLLOW = 2;
    private static final int TYPE_LOCATION_ROTATE = 4;

    private final MapView view;
    private final MapState state = new MapState();
    private final UiSettings uiSettings = new UiSettings();
    // the SDK's start camera: Beijing at zoom 10
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private OnCameraChangeListener cameraChangeListener;
    private OnMapTouchListener mapTouchListener;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private boolean sourceActive;
    private boolean located;
    private LatLng myLocation;

    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    if (location == null || location.getErrorCode() != 0) {
                        return;
                    }
                    myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    int type = myLocationStyle != null ? myLocationStyle.getMyLocationType() : TYPE_LOCATION_ROTATE;
                    boolean locateOnce = type == MyLocationStyle.LOCATION_TYPE_LOCATE && !located;
                    boolean follow = type >= TYPE_FOLLOW && type <= TYPE_LOCATION_ROTATE;
                    located = true;
                    if (locateOnce || follow) {
                        moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, camera.zoom));
                    }
                }
            };

    AMap(MapView view) {
        this.view = view;
        state.onChange = new Runnable() {
            @Override
            public void run() {
                AMap.this.view.showMarkers(state);
            }
        };
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, state);
        state.markers.add(marker);
        state.changed();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, state);
        state.polylines.add(polyline);
        return polyline;
    }

    /** Markers added and not removed since. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(state.markers);
    }

    /** Removes every marker and polyline. */
    public void clear() {
        for (Marker m : new ArrayList<>(state.markers)) {
            m.remove();
        }
        for (Polyline p : new ArrayList<>(state.polylines)) {
            p.remove();
        }
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view.getWidth(), view.getHeight());
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /** Nothing is drawn, so the camera goes straight to its end position. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        state.infoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setLocationSource(LocationSource source) {
        if (sourceActive && source != locationSource) {
            deactivateSource();
        }
        locationSource = source;
        activateSource();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            activateSource();
        } else {
            deactivateSource();
        }
    }

    private void activateSource() {
        if (myLocationEnabled && locationSource != null && !sourceActive) {
            sourceActive = true;
            locationSource.activate(myLocationListener);
        }
    }

    private void deactivateSource() {
        if (sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
        }
    }

    /** A touch on the map view. */
    void onTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    /** The map view is destroyed: the location source is switched off. */
    void destroy() {
        deactivateSource();
    }
}
