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

    public static NewverSFCFragment getInstance() {
        return new NewverSFCFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.newver_fragment_sfc;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        // The AMap MapView needs onCreate forwarded with the saved state before it can show the
        // map.
        mMapView.onCreate(savedInstanceState);
    }
}
