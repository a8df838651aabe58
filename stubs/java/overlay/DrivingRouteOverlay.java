// Stand-in for the AMap sample's overlay.DrivingRouteOverlay (not part of AMap's jar; not served here):
// draws a drive route on the map stand-in as a line from its start to its end with a start and an end
// marker, takes them off again, and moves the camera so the route fills the map.
package overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay {

    private static final int PADDING = 100;

    private final AMap map;
    private final DrivePath path;
    private final LatLng start;
    private final LatLng end;
    private final List<LatLonPoint> throughPoints;
    private boolean colorfulLine = true;
    private boolean nodeIconVisible = true;
    private Polyline line;
    private Marker startMarker;
    private Marker endMarker;

    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPoints) {
        this.map = map;
        this.path = path;
        this.start = new LatLng(start.getLatitude(), start.getLongitude());
        this.end = new LatLng(end.getLatitude(), end.getLongitude());
        this.throughPoints = throughPoints;
    }

    /** Whether the line is coloured by traffic (kept; the stand-in's route has no traffic data). */
    public void setIsColorfulline(boolean colorful) {
        colorfulLine = colorful;
    }

    /** Whether the markers of the route's steps show (kept; the stand-in's route has no steps). */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void addToMap() {
        removeFromMap();
        List<LatLng> points = new ArrayList<>();
        points.add(start);
        points.add(end);
        line = map.addPolyline(new PolylineOptions());
        line.setPoints(points);
        startMarker = map.addMarker(new MarkerOptions().position(start));
        endMarker = map.addMarker(new MarkerOptions().position(end));
    }

    public void removeFromMap() {
        if (line != null) {
            line.remove();
            line = null;
        }
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
    }

    public void zoomToSpan() {
        LatLngBounds bounds = new LatLngBounds.Builder().include(start).include(end).build();
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, PADDING));
    }
}
