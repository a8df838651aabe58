// Stand-in for AMap's marker Animation (AMap map SDK, not served here).
package com.amap.api.maps.model.animation;

public abstract class Animation {

    private long duration;

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
