/*
 * Finds four views in a source view and assigns them to a LocationSharingActivity: the action bar,
 * the map, the marquee text and its container. unbind nulls those fields. The one-argument form
 * searches the window's decor view, so it needs setContentView done; a second unbind throws
 * IllegalStateException.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class LocationSharingActivity_ViewBinding implements Unbinder {
  private LocationSharingActivity target;

  public LocationSharingActivity_ViewBinding(LocationSharingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationSharingActivity_ViewBinding(LocationSharingActivity target, View source) {
    this.target = target;

    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    // Note the mismatch: the field mapView is filled from the id R.id.route_map.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.route_map, "field 'mapView'", MapView.class);
    target.tv_marquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'tv_marquee'", TextView.class);
    // The container must be a LinearLayout in the layout, or the typed lookup throws; the activity
    // reads its width for the marquee animation.
    target.layout_marquee = Utils.findRequiredViewAsType(source, R.id.layout_marquee, "field 'layout_marquee'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LocationSharingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
    target.mapView = null;
    target.tv_marquee = null;
    target.layout_marquee = null;
  }
}
