/*
 * Binds each annotated view of CJPCDeatailActivity by id, so ButterKnife.bind(this) in its
 * onCreate fills the fields before init reads them. The one-argument constructor looks views up in
 * the activity's decor view; the two-argument one searches any given root. unbind clears the same
 * eight fields and drops the target, so a second call throws IllegalStateException.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class CJPCDeatailActivity_ViewBinding implements Unbinder {
  private CJPCDeatailActivity target;

  public CJPCDeatailActivity_ViewBinding(CJPCDeatailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CJPCDeatailActivity_ViewBinding(CJPCDeatailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type; the quoted field text names the field in that error.
    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.route_map, "field 'mapView'", MapView.class);
    target.tv_start_end_address = Utils.findRequiredViewAsType(source, R.id.tv_start_end_address, "field 'tv_start_end_address'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_mTitle = Utils.findRequiredViewAsType(source, R.id.tv_zx_title, "field 'tv_mTitle'", TextView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.btn_ljyy = Utils.findRequiredViewAsType(source, R.id.btn_ljyy, "field 'btn_ljyy'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
  }

  @Override
  public void unbind() {
    CJPCDeatailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
    target.mapView = null;
    target.tv_start_end_address = null;
    target.tv_price = null;
    target.tv_mTitle = null;
    target.tv_detail = null;
    target.btn_ljyy = null;
    target.tv_distance = null;
  }
}
