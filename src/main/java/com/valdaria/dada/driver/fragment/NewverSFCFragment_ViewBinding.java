/*
 * When constructed, this binding helper finds the view with id map in the source view and stores
 * it as a MapView in the fragment's mMapView field. unbind clears that field.
 */
package com.valdaria.dada.driver.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valdaria.dada.driver.R;

public class NewverSFCFragment_ViewBinding implements Unbinder {
  private NewverSFCFragment target;

  public NewverSFCFragment_ViewBinding(NewverSFCFragment target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    NewverSFCFragment target = this.target;
    // unbind works only once, because the first call clears target and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
  }
}
