// Stand-in for AMap's AMapLocationClientOption (AMap location SDK, not served here): the settings the
// app gives its location client; the client stand-in reads interval, once-only and need-address.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    // 定位间隔，毫秒，默认 2000，最低 1000
    long interval = 2000;
    boolean onceLocation = false;
    boolean needAddress = true;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean mockEnable;
    private boolean wifiActiveScan = true;

    public void setInterval(long interval) {
        this.interval = Math.max(1000, interval);
    }

    public void setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
    }

    public void setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setWifiActiveScan(boolean wifiActiveScan) {
        this.wifiActiveScan = wifiActiveScan;
    }
}
