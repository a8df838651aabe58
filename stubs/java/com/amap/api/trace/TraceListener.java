// Stand-in for AMap's TraceListener (AMap trace SDK, not served here): results of queryProcessedTrace.
package com.amap.api.trace;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public interface TraceListener {

    void onRequestFailed(int lineId, String errorInfo);

    void onTraceProcessing(int lineId, int index, List<LatLng> segments);

    /** The corrected points, the trace's length in metres and the waiting time in seconds. */
    void onFinished(int lineId, List<LatLng> points, int distance, int waitingTime);
}
