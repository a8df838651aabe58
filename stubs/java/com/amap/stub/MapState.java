// Stand-in support for the AMap replacements (not part of AMap, which is not served here): what one map
// keeps in memory and shares with the markers and polylines on it, so Marker.remove / Polyline.remove
// take them off the map and Marker.showInfoWindow reaches the map's info window adapter; the MapView
// is told when the markers or the shown info window change (onChange), so it can show them.
package com.amap.stub;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import android.view.View;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class MapState {
    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    public AMap.InfoWindowAdapter infoWindowAdapter;
    // the shown info window of a marker: the view its adapter gave
    public final Map<Marker, View> infoWindows = new IdentityHashMap<>();
    public Runnable onChange;

    public void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }
}
