// Stand-in for AMap's TraceStatusListener (AMap trace SDK, not served here): reports of startTrace.
package com.amap.api.trace;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public interface TraceStatusListener {

    /** The recorded locations, the corrected points and a status text ("纠偏成功" on success). */
    void onTraceStatus(List<TraceLocation> locations, List<LatLng> rectified, String status);
}
