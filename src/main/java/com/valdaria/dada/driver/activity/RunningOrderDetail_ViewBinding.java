/*
 * Binds the views of the RunningOrderDetail screen to that activity's fields and later clears
 * them. The constructor looks up each field's view by resource id inside one source view and casts
 * it to the field's declared type. unbind nulls the same fields and drops its reference to the
 * activity, so the views can no longer be reached through this object. The binding must be built
 * after the activity's layout is set, and unbind may run only once.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class RunningOrderDetail_ViewBinding implements Unbinder {
  private RunningOrderDetail target;

  /**
   * Uses the window's decor view as the search root, so the activity must already have called
   * setContentView or every lookup below fails.
   */
  public RunningOrderDetail_ViewBinding(RunningOrderDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws, with the quoted field description in its message, when the id is not found
   * under source or the view is not of the requested class. A layout that drops or retypes one of
   * these ids therefore fails here at bind time rather than later with a null field.
   */
  public RunningOrderDetail_ViewBinding(RunningOrderDetail target, View source) {
    this.target = target;

    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.item_qidian = Utils.findRequiredViewAsType(source, R.id.item_qidian, "field 'item_qidian'", TextView.class);
    target.item_zhongdian = Utils.findRequiredViewAsType(source, R.id.item_zhongdian, "field 'item_zhongdian'", TextView.class);
    target.item_fahuorem_message = Utils.findRequiredViewAsType(source, R.id.item_fahuorem_message, "field 'item_fahuorem_message'", TextView.class);
    target.item_juli = Utils.findRequiredViewAsType(source, R.id.item_juli, "field 'item_juli'", TextView.class);
    target.item_price = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'item_price'", TextView.class);
    // The field is named mapView but its view id is route_map. The description string carries the
    // field name, so an error points at the Java field and not at the id.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.route_map, "field 'mapView'", MapView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.xx_address = Utils.findRequiredViewAsType(source, R.id.xx_address, "field 'xx_address'", TextView.class);
    target.zd_address_detail = Utils.findRequiredViewAsType(source, R.id.zd_address_detail, "field 'zd_address_detail'", TextView.class);
    target.item_shou_message = Utils.findRequiredViewAsType(source, R.id.item_shou_message, "field 'item_shou_message'", TextView.class);
    target.btn_call_service = Utils.findRequiredViewAsType(source, R.id.btn_call_service, "field 'btn_call_service'", Button.class);
    target.layout_xx_address = Utils.findRequiredViewAsType(source, R.id.layout_xx_address, "field 'layout_xx_address'", RelativeLayout.class);
    target.layout_zd_address_detail = Utils.findRequiredViewAsType(source, R.id.layout_zd_address_detail, "field 'layout_zd_address_detail'", RelativeLayout.class);
    target.layout_item_fahuorem_message = Utils.findRequiredViewAsType(source, R.id.layout_item_fahuorem_message, "field 'layout_item_fahuorem_message'", RelativeLayout.class);
    target.layout_tv_bz = Utils.findRequiredViewAsType(source, R.id.layout_tv_bz, "field 'layout_tv_bz'", LinearLayout.class);
    target.tv_bz = Utils.findRequiredViewAsType(source, R.id.tv_bz, "field 'tv_bz'", TextView.class);
    target.layout_tv_cartype = Utils.findRequiredViewAsType(source, R.id.layout_tv_cartype, "field 'layout_tv_cartype'", LinearLayout.class);
    target.tv_cartype = Utils.findRequiredViewAsType(source, R.id.tv_cartype, "field 'tv_cartype'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local before the member is cleared, so the fields below can
    // still be nulled through it. A second call finds the member already null and throws instead
    // of silently doing nothing.
    RunningOrderDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields assigned in the constructor, in the same order, so the two lists
    // must be edited together when a view is added or removed.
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
    target.btn_call_service = null;
    target.layout_xx_address = null;
    target.layout_zd_address_detail = null;
    target.layout_item_fahuorem_message = null;
    target.layout_tv_bz = null;
    target.tv_bz = null;
    target.layout_tv_cartype = null;
    target.tv_cartype = null;
  }
}
