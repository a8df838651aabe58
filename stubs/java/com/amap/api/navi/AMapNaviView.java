// Stand-in for AMap's AMapNaviView (AMap navigation SDK, not served here): a plain FrameLayout that draws
// only a light background; it keeps the listener the app gives it.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AMapNaviView extends FrameLayout {

    private static final int BACKGROUND = 0xFFF2EFE9;

    private AMapNaviViewListener listener;

    public AMapNaviView(Context context) {
        super(context);
        setBackgroundColor(BACKGROUND);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(BACKGROUND);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(BACKGROUND);
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        listener = null;
    }
}
