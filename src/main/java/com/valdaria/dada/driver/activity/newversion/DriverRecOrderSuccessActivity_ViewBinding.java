/*
 * Finds nineteen views in a source view and assigns them to fields of a
 * DriverRecOrderSuccessActivity: a map, text rows for addresses, counts and price, tappable text
 * buttons, a head image and layout containers. unbind reverses this, nulling the same nineteen
 * fields and the stored target. The one-argument constructor looks in the window's decor view, so
 * the activity's layout must be set first. A second unbind throws.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.CircleImageView;

public class DriverRecOrderSuccessActivity_ViewBinding implements Unbinder {
  private DriverRecOrderSuccessActivity target;

  public DriverRecOrderSuccessActivity_ViewBinding(DriverRecOrderSuccessActivity target) {
    // Passing the decor view makes the whole window the search root; the two-argument form lets a
    // caller give a narrower root.
    this(target, target.getWindow().getDecorView());
  }

  public DriverRecOrderSuccessActivity_ViewBinding(DriverRecOrderSuccessActivity target,
      View source) {
    // The target is stored before the lookups so unbind can later clear the same object's fields.
    this.target = target;

    // Each call below throws if its id is missing or its view is the wrong class; the quoted name
    // identifies the field in that error.
    target.rl_left = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    target.iv_lingdang = Utils.findRequiredViewAsType(source, R.id.iv_lingdang, "field 'iv_lingdang'", ImageView.class);
    // The field name and the view id differ here: the field mapView is filled from R.id.route_map.
    // Renaming either side means changing this line too.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.route_map, "field 'mapView'", MapView.class);
    target.btn_tvqrsc = Utils.findRequiredViewAsType(source, R.id.btn_tvqrsc, "field 'btn_tvqrsc'", TextView.class);
    target.btn_tvlxsj = Utils.findRequiredViewAsType(source, R.id.btn_tvlxsj, "field 'btn_tvlxsj'", TextView.class);
    target.tv_cartype = Utils.findRequiredViewAsType(source, R.id.tv_cartype, "field 'tv_cartype'", TextView.class);
    // The head image is looked up as CircleImageView, so the layout must declare that class for
    // this id, not a plain ImageView.
    target.iv_driverhead = Utils.findRequiredViewAsType(source, R.id.iv_driverhead, "field 'iv_driverhead'", CircleImageView.class);
    target.tv_drivername = Utils.findRequiredViewAsType(source, R.id.tv_drivername, "field 'tv_drivername'", TextView.class);
    target.tv_startaddress = Utils.findRequiredViewAsType(source, R.id.tv_startaddress, "field 'tv_startaddress'", TextView.class);
    target.tv_startaddress_detail = Utils.findRequiredViewAsType(source, R.id.tv_startaddress_detail, "field 'tv_startaddress_detail'", TextView.class);
    target.tv_endaddress = Utils.findRequiredViewAsType(source, R.id.tv_endaddress, "field 'tv_endaddress'", TextView.class);
    target.tv_endaddress_detail = Utils.findRequiredViewAsType(source, R.id.tv_endaddress_detail, "field 'tv_endaddress_detail'", TextView.class);
    target.tv_pcount = Utils.findRequiredViewAsType(source, R.id.tv_pcount, "field 'tv_pcount'", TextView.class);
    target.tv_already_pcount = Utils.findRequiredViewAsType(source, R.id.tv_already_pcount, "field 'tv_already_pcount'", TextView.class);
    target.btn_tvcancel = Utils.findRequiredViewAsType(source, R.id.btn_tvcancel, "field 'btn_tvcancel'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // layout_bottom and layout_dialog are cast to LinearLayout, while rl_left is a RelativeLayout;
    // changing the container type in the layout breaks the cast.
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    target.btn_tvlxkf = Utils.findRequiredViewAsType(source, R.id.btn_tvlxkf, "field 'btn_tvlxkf'", TextView.class);
    target.layout_dialog = Utils.findRequiredViewAsType(source, R.id.layout_dialog, "field 'layout_dialog'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DriverRecOrderSuccessActivity target = this.target;
    // Throws when bindings were already cleared, so unbind is not idempotent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_left = null;
    target.iv_lingdang = null;
    // Only the reference is dropped; the map view's own lifecycle is handled by the activity.
    target.mapView = null;
    target.btn_tvqrsc = null;
    target.btn_tvlxsj = null;
    target.tv_cartype = null;
    target.iv_driverhead = null;
    target.tv_drivername = null;
    target.tv_startaddress = null;
    target.tv_startaddress_detail = null;
    target.tv_endaddress = null;
    target.tv_endaddress_detail = null;
    target.tv_pcount = null;
    target.tv_already_pcount = null;
    target.btn_tvcancel = null;
    target.tv_price = null;
    target.layout_bottom = null;
    target.btn_tvlxkf = null;
    target.layout_dialog = null;
  }
}
