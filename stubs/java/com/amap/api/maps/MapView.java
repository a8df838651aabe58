// Stand-in for AMap's MapView (AMap map SDK, not served here): a plain FrameLayout that draws only a
// light background (no map tiles or lines are rendered); its AMap keeps the map's content in memory.
// Touches go to the map's OnMapTouchListener. Each marker is a small text "<marker id> <snippet>" that
// can be tapped: as on the map, with no OnMarkerClickListener (the app registers none) a tap shows the
// marker's info window, whose view (from the app's InfoWindowAdapter) is shown below the markers.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.amap.stub.MapState;

public class MapView extends FrameLayout {

    private static final int BACKGROUND = 0xFFF2EFE9;

    private AMap map;

    public MapView(Context context) {
        super(context);
        setBackgroundColor(BACKGROUND);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(BACKGROUND);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(BACKGROUND);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (map != null) {
            map.destroy();
        }
    }

    /** The map keeps its state in memory; nothing goes into the bundle. */
    public void onSaveInstanceState(Bundle outState) {
    }

    /** Shows the map's markers and its shown info window (called when they change). */
    void showMarkers(MapState state) {
        removeAllViews();
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (final Marker marker : state.markers) {
            TextView label = new TextView(getContext());
            label.setText(marker.getId() + " " + (marker.getSnippet() == null ? "" : marker.getSnippet()));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    marker.showInfoWindow();
                }
            });
            list.addView(label);
        }
        for (View window : state.infoWindows.values()) {
            if (window.getParent() != null) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            list.addView(window);
        }
        addView(list);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map != null) {
            map.onTouch(event);
        }
        return true;
    }
}
