// Stand-in for AMap's GeocodeSearch (AMap search SDK, not served here), a reverse geocoder computed here:
// a point's address is that of the nearest place of stubs/resources/amap/places.json. The result comes
// on the main thread with code 1000, or 1901 (invalid parameters) without a point.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.stub.Places;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    private static final int CODE_INVALID_PARAMS = 1901;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final RegeocodeResult result;
        final int code;
        if (query == null || query.point == null) {
            result = null;
            code = CODE_INVALID_PARAMS;
        } else {
            Places.Place p = Places.nearest(query.point.getLatitude(), query.point.getLongitude());
            result = new RegeocodeResult(new RegeocodeAddress(p.fullAddress()));
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, code);
                }
            }
        });
    }
}
