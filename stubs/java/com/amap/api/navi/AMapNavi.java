// Stand-in for AMap's AMapNavi (AMap navigation SDK, not served here), a plain navigator: a listener that
// is added hears onInitNaviSuccess (the engine is ready); calculateDriveRoute always finds a route
// (onCalculateRouteSuccess); startNavi reports onStartNavi and, a short while later, arrival
// (onArriveDestination). All callbacks come on the main thread; stopNavi and destroy cancel what is
// still to come.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

    /** Time from startNavi to arrival, ms. */
    private static final long ARRIVAL_DELAY = 3000;

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final Runnable arrive = new Runnable() {
        @Override
        public void run() {
            for (AMapNaviListener l : new ArrayList<>(listeners)) {
                l.onArriveDestination();
            }
        }
    };
    private boolean useInnerVoice;
    private int routeId;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public void setUseInnerVoice(boolean useInnerVoice) {
        this.useInnerVoice = useInnerVoice;
    }

    /** Route strategy from the avoid/prefer switches; this navigator knows only the one (0). */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        return 0;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        final int[] ids = {++routeId};
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    l.onCalculateRouteSuccess(ids);
                }
            }
        });
        return true;
    }

    public boolean startNavi(final int naviType) {
        handler.removeCallbacks(arrive);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    l.onStartNavi(naviType);
                }
            }
        });
        handler.postDelayed(arrive, ARRIVAL_DELAY);
        return true;
    }

    public void stopNavi() {
        handler.removeCallbacks(arrive);
    }

    /** Ends this navigator; getInstance then makes a new one. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
