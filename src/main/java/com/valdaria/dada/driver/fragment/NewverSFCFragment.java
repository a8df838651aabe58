/*
 * Hosts a map view in a lazily initialised fragment and forwards the fragment lifecycle to it. The
 * map is created only in lazyInitView, and until then the mapCreated flag makes resume, pause,
 * state saving and view destruction skip the map. Lifecycle calls that arrive before lazy
 * initialisation therefore never reach an uncreated map.
 */
package com.valdaria.dada.driver.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.amap.api.maps.MapView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.base.LazyFragment;

public class NewverSFCFragment extends LazyFragment {

    @BindView(R.id.map)
    MapView mMapView;
    /**
     * True from lazyInitView until onDestroyView, and every forwarding call checks it.
     */
    private boolean mapCreated;

    public static NewverSFCFragment getInstance() {
        return new NewverSFCFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.newver_fragment_sfc;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        mapCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapCreated) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapCreated) {
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapCreated) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed before super tears down the view. The flag is reset so later
        // callbacks leave the destroyed map alone.
        if (mapCreated) {
            mMapView.onDestroy();
            mapCreated = false;
        }
        super.onDestroyView();
    }
}
