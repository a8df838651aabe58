// Stand-in for AMap's AMapLocationClient (AMap location SDK, not served here). The device's position is
// the system property "amap.location" ("lat,lon"); when it is unset or unparsable every report is error 12
// (no location permission / no fix). After startLocation the first report comes on the main thread a
// moment later (a device needs a while for its first fix), then one every option interval until
// stopLocation, unless the option asks for one fix only. Address fields come from the nearest place of
// stubs/resources/amap/places.json.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.stub.Places;

public class AMapLocationClient {

    /** Time the first fix takes after startLocation, ms. */
    private static final long FIRST_FIX_DELAY = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(locate(option.needAddress));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.postDelayed(report, FIRST_FIX_DELAY);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The device's current fix from the setting amap.location, or error 12 without one. */
    static AMapLocation locate(boolean needAddress) {
        AMapLocation l = new AMapLocation();
        l.time = System.currentTimeMillis();
        double[] fix = parse(System.getProperty("amap.location"));
        if (fix == null) {
            l.errorCode = 12;
            l.errorInfo = "缺少定位权限或无法定位 (amap.location is not set)";
            return l;
        }
        l.latitude = fix[0];
        l.longitude = fix[1];
        l.locationType = 1; // GPS
        l.provider = "gps";
        l.accuracy = 10;
        if (needAddress) {
            Places.Place p = Places.nearest(fix[0], fix[1]);
            l.country = "中国";
            l.province = p.province;
            l.city = p.city;
            l.district = p.district;
            l.street = p.street;
            l.streetNum = p.number;
            l.address = p.fullAddress();
            l.aoiName = p.name;
            l.adCode = p.adcode;
            l.cityCode = p.citycode;
        }
        return l;
    }

    private static double[] parse(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            double lat = Double.parseDouble(parts[0].trim());
            double lon = Double.parseDouble(parts[1].trim());
            if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
                return null;
            }
            return new double[]{lat, lon};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
