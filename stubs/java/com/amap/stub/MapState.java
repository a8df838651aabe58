// Stand-in support for the AMap replacements (not part of AMap, which is not served here): what one map
// keeps in memory and shares with the markers and polylines on it, so Marker.remove / Polyline.remove
// take them off the map and Marker.showInfoWindow reaches the map's info window adapter.
package com.amap.stub;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public final class MapState {
    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> polylines = new ArrayList<>();
    public AMap.InfoWindowAdapter infoWindowAdapter;
}
