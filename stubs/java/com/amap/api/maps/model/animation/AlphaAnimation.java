// Stand-in for AMap's marker AlphaAnimation (AMap map SDK, not served here): fades a marker from one
// alpha to another (not drawn by the renderer stand-in).
package com.amap.api.maps.model.animation;

public class AlphaAnimation extends Animation {

    private final float fromAlpha;
    private final float toAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }
}
