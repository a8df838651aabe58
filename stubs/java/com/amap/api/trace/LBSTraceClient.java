// Stand-in for AMap's LBSTraceClient (AMap trace SDK, not served here), a plain trace correction: the
// points are taken as they are. queryProcessedTrace reports them back (onFinished) with the summed
// straight-line distance between them. startTrace records the device's fixes (the AMapLocationClient
// stand-in, every 2 s) and reports all recorded so far after each one, until stopTrace. Callbacks come
// on the main thread.
package com.amap.api.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.stub.Places;

import java.util.ArrayList;
import java.util.List;

public class LBSTraceClient {

    public static final int TYPE_AMAP = 1;

    private static final String SUCCESS = "纠偏成功";

    private static LBSTraceClient instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClient recorder;

    public LBSTraceClient(Context context) {
        this.context = context;
    }

    public static synchronized LBSTraceClient getInstance(Context context) {
        if (instance == null) {
            instance = new LBSTraceClient(context);
        }
        return instance;
    }

    /**
     * coordinateType is ignored here, and neither onTraceProcessing nor onRequestFailed is ever
     * called.
     */
    public void queryProcessedTrace(final int lineId, List<TraceLocation> locations, int coordinateType,
                                    final TraceListener listener) {
        final List<LatLng> points = new ArrayList<>();
        for (TraceLocation l : locations) {
            points.add(new LatLng(l.getLatitude(), l.getLongitude()));
        }
        final int distance = (int) Math.round(length(points));
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The waiting time passed back is always 0 in this stub.
                listener.onFinished(lineId, points, distance, 0);
            }
        });
    }

    public void startTrace(final TraceStatusListener listener) {
        stopTrace();
        final List<TraceLocation> recorded = new ArrayList<>();
        final List<LatLng> points = new ArrayList<>();
        recorder = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(2000);
        recorder.setLocationOption(option);
        recorder.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location.getErrorCode() != 0) {
                    return;
                }
                TraceLocation t = new TraceLocation();
                t.setLatitude(location.getLatitude());
                t.setLongitude(location.getLongitude());
                t.setSpeed(location.getSpeed());
                t.setBearing(location.getBearing());
                t.setTime(location.getTime());
                recorded.add(t);
                points.add(new LatLng(location.getLatitude(), location.getLongitude()));
                // The status is always the fixed success text here. Fixes with a nonzero error
                // code are dropped without any report.
                listener.onTraceStatus(new ArrayList<>(recorded), new ArrayList<>(points), SUCCESS);
            }
        });
        recorder.startLocation();
    }

    public void stopTrace() {
        if (recorder != null) {
            recorder.onDestroy();
            recorder = null;
        }
    }

    private static double length(List<LatLng> points) {
        double sum = 0;
        for (int i = 1; i < points.size(); i++) {
            LatLng a = points.get(i - 1);
            LatLng b = points.get(i);
            sum += Places.distance(a.latitude, a.longitude, b.latitude, b.longitude);
        }
        return sum;
    }
}
