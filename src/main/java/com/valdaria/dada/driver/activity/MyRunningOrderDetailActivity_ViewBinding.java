/*
 * Binds views from MyRunningOrderDetailActivity's layout into that activity's fields, and later
 * clears them, following the ButterKnife Unbinder pattern. A constructor looks up each view by
 * resource id under a root view and assigns it to the matching field. unbind drops every reference
 * and may run only once per binder.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class MyRunningOrderDetailActivity_ViewBinding implements Unbinder {
  private MyRunningOrderDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public MyRunningOrderDetailActivity_ViewBinding(MyRunningOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyRunningOrderDetailActivity_ViewBinding(MyRunningOrderDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.item_qidian = Utils.findRequiredViewAsType(source, R.id.item_qidian, "field 'item_qidian'", TextView.class);
    target.item_zhongdian = Utils.findRequiredViewAsType(source, R.id.item_zhongdian, "field 'item_zhongdian'", TextView.class);
    target.item_fahuorem_message = Utils.findRequiredViewAsType(source, R.id.item_fahuorem_message, "field 'item_fahuorem_message'", TextView.class);
    target.item_juli = Utils.findRequiredViewAsType(source, R.id.item_juli, "field 'item_juli'", TextView.class);
    target.item_price = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'item_price'", TextView.class);
    // Unlike the other bindings, this field's name differs from its layout id.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.route_map, "field 'mapView'", MapView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.xx_address = Utils.findRequiredViewAsType(source, R.id.xx_address, "field 'xx_address'", TextView.class);
    target.zd_address_detail = Utils.findRequiredViewAsType(source, R.id.zd_address_detail, "field 'zd_address_detail'", TextView.class);
    target.item_shou_message = Utils.findRequiredViewAsType(source, R.id.item_shou_message, "field 'item_shou_message'", TextView.class);
  }

  @Override
  public void unbind() {
    MyRunningOrderDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind hits this check and throws instead
    // of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
    target.item_qidian = null;
    target.item_zhongdian = null;
    target.item_fahuorem_message = null;
    target.item_juli = null;
    target.item_price = null;
    target.mapView = null;
    target.tv_create_time = null;
    target.xx_address = null;
    target.zd_address_detail = null;
    target.item_shou_message = null;
  }
}
