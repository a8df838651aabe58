// Stand-in for AMap's RouteSearch (AMap search SDK, not served here), a route server computed here: a
// drive route is one path from start to target, as long as the straight (haversine) line between them,
// driven at 40 km/h. The result comes on the main thread with code 1000, or 1901 (invalid parameters)
// when start or target is missing.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.stub.Places;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {

    private static final int CODE_INVALID_PARAMS = 1901;
    private static final double SPEED_M_PER_S = 40 / 3.6;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {

        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {

        final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidPolygons;
        private final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Only the start and target of fromAndTo are read here; mode, passedByPoints, avoidPolygons
     * and avoidRoad are stored but never read, whereas AMap plans with strategy, waypoints and
     * avoided areas.
     */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final DriveRouteResult result;
        final int code;
        LatLonPoint from = query.fromAndTo == null ? null : query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo == null ? null : query.fromAndTo.to;
        if (from == null || to == null) {
            result = null;
            code = CODE_INVALID_PARAMS;
        } else {
            float distance = (float) Places.distance(from.getLatitude(), from.getLongitude(),
                    to.getLatitude(), to.getLongitude());
            List<DrivePath> paths = new ArrayList<>();
            // For example, 10 000 m divided by 40 / 3.6 ≈ 11.11 m/s rounds to 900 s.
            paths.add(new DrivePath(distance, Math.round(distance / SPEED_M_PER_S)));
            result = new DriveRouteResult(from, to, paths);
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, code);
                }
            }
        });
    }
}
