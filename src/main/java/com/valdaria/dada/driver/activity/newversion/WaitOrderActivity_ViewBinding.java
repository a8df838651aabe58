/*
 * Populates the view fields of a WaitOrderActivity from a view hierarchy and later clears them.
 * Construction looks up sixteen views by resource id and assigns each one to the matching activity
 * field. unbind() sets every one of those fields back to null and can succeed only once. The
 * activity fields are written directly, so they must be reachable from this package.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class WaitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written. unbind() sets this to null so that a second unbind is
   * detected.
   */
  private WaitOrderActivity target;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the lookups fail.
   */
  public WaitOrderActivity_ViewBinding(WaitOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaitOrderActivity_ViewBinding(WaitOrderActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view is not of the requested
    // class. The quoted field text is used in that error.
    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    // The map field is bound from the route_map id, not from an id named after the field.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.route_map, "field 'mapView'", MapView.class);
    target.btn_tvcancel = Utils.findRequiredViewAsType(source, R.id.btn_tvcancel, "field 'btn_tvcancel'", TextView.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    target.tv_yytime = Utils.findRequiredViewAsType(source, R.id.tv_yytime, "field 'tv_yytime'", TextView.class);
    target.tv_cartype = Utils.findRequiredViewAsType(source, R.id.tv_cartype, "field 'tv_cartype'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_peoplecount = Utils.findRequiredViewAsType(source, R.id.tv_peoplecount, "field 'tv_peoplecount'", TextView.class);
    target.tv_startaddress = Utils.findRequiredViewAsType(source, R.id.tv_startaddress, "field 'tv_startaddress'", TextView.class);
    target.tv_startaddress_detail = Utils.findRequiredViewAsType(source, R.id.tv_startaddress_detail, "field 'tv_startaddress_detail'", TextView.class);
    target.tv_endaddress = Utils.findRequiredViewAsType(source, R.id.tv_endaddress, "field 'tv_endaddress'", TextView.class);
    target.tv_endaddress_detail = Utils.findRequiredViewAsType(source, R.id.tv_endaddress_detail, "field 'tv_endaddress_detail'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_pin_pcount = Utils.findRequiredViewAsType(source, R.id.tv_pin_pcount, "field 'tv_pin_pcount'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying and then clearing the field makes a repeated call fail at the null check instead of
    // nulling the fields a second time.
    WaitOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
    target.mapView = null;
    target.btn_tvcancel = null;
    target.layout_bottom = null;
    target.tv_yytime = null;
    target.tv_cartype = null;
    target.tv_distance = null;
    target.iv_share = null;
    target.tv_name = null;
    target.tv_peoplecount = null;
    target.tv_startaddress = null;
    target.tv_startaddress_detail = null;
    target.tv_endaddress = null;
    target.tv_endaddress_detail = null;
    target.tv_price = null;
    target.tv_pin_pcount = null;
  }
}
