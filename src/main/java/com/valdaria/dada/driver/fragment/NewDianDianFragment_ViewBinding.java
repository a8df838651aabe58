/*
 * Attaches twenty-six views from an inflated layout to the fields of a NewDianDianFragment, and
 * releases them again on unbind. The constructor resolves each view by its resource id in source
 * and writes it into the fragment, so those fields are usable only after this binder is built.
 * unbind reverses exactly those assignments, after which the fragment must not touch them. It may
 * be called only once.
 */
package com.valdaria.dada.driver.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valdaria.dada.driver.R;

public class NewDianDianFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; null once unbind has run.
   */
  private NewDianDianFragment target;

  /**
   * source is the root that is searched. Every lookup is required, so a layout that lacks any of
   * these ids, or holds a view of another class under one, makes construction throw rather than
   * leave a field null.
   */
  public NewDianDianFragment_ViewBinding(NewDianDianFragment target, View source) {
    this.target = target;

    // The map view is found under the id map but stored in mMapView. The label passed along names
    // the field, so an error message points at mMapView rather than at the id.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.layout_marquee = Utils.findRequiredViewAsType(source, R.id.layout_marquee, "field 'layout_marquee'", LinearLayout.class);
    target.tv_marquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'tv_marquee'", TextView.class);
    target.layout_bottom_01 = Utils.findRequiredViewAsType(source, R.id.layout_bottom_01, "field 'layout_bottom_01'", LinearLayout.class);
    target.layout_bottom_02 = Utils.findRequiredViewAsType(source, R.id.layout_bottom_02, "field 'layout_bottom_02'", LinearLayout.class);
    // Views are requested with their concrete classes. If a view's tag in the layout changes, for
    // example from Button to TextView, the class here must change too or the lookup fails.
    target.btn_cancel_order = Utils.findRequiredViewAsType(source, R.id.btn_cancel_order, "field 'btn_cancel_order'", Button.class);
    target.btn_call_service = Utils.findRequiredViewAsType(source, R.id.btn_call_service, "field 'btn_call_service'", Button.class);
    target.btn_warning = Utils.findRequiredViewAsType(source, R.id.btn_warning, "field 'btn_warning'", Button.class);
    target.layout_call_customer = Utils.findRequiredViewAsType(source, R.id.layout_call_customer, "field 'layout_call_customer'", LinearLayout.class);
    target.tv_cph = Utils.findRequiredViewAsType(source, R.id.tv_cph, "field 'tv_cph'", TextView.class);
    target.tv_clxh = Utils.findRequiredViewAsType(source, R.id.tv_clxh, "field 'tv_clxh'", TextView.class);
    target.tv_driver_jyp = Utils.findRequiredViewAsType(source, R.id.tv_driver_jyp, "field 'tv_driver_jyp'", TextView.class);
    target.tv_clys = Utils.findRequiredViewAsType(source, R.id.tv_clys, "field 'tv_clys'", TextView.class);
    target.layout_top01 = Utils.findRequiredViewAsType(source, R.id.layout_top01, "field 'layout_top01'", LinearLayout.class);
    target.img_sjtx = Utils.findRequiredViewAsType(source, R.id.img_sjtx, "field 'img_sjtx'", ImageView.class);
    target.img_jyp = Utils.findRequiredViewAsType(source, R.id.img_jyp, "field 'img_jyp'", ImageView.class);
    target.btn_sfbz = Utils.findRequiredViewAsType(source, R.id.btn_sfbz, "field 'btn_sfbz'", Button.class);
    target.layout_bottom_03 = Utils.findRequiredViewAsType(source, R.id.layout_bottom_03, "field 'layout_bottom_03'", LinearLayout.class);
    target.tv_alltime = Utils.findRequiredViewAsType(source, R.id.tv_alltime, "field 'tv_alltime'", TextView.class);
    target.tv_alldistance = Utils.findRequiredViewAsType(source, R.id.tv_alldistance, "field 'tv_alldistance'", TextView.class);
    target.tv_allglf = Utils.findRequiredViewAsType(source, R.id.tv_allglf, "field 'tv_allglf'", TextView.class);
    target.tv_allamount = Utils.findRequiredViewAsType(source, R.id.tv_allamount, "field 'tv_allamount'", TextView.class);
    target.tv_arrive_tips = Utils.findRequiredViewAsType(source, R.id.tv_arrive_tips, "field 'tv_arrive_tips'", TextView.class);
    target.btn_xszy = Utils.findRequiredViewAsType(source, R.id.btn_xszy, "field 'btn_xszy'", Button.class);
    target.btn_yjbj = Utils.findRequiredViewAsType(source, R.id.btn_yjbj, "field 'btn_yjbj'", Button.class);
    target.btn_qrda = Utils.findRequiredViewAsType(source, R.id.btn_qrda, "field 'btn_qrda'", Button.class);
  }

  @Override
  public void unbind() {
    NewDianDianFragment target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails loudly
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its own reference before clearing the fields, so it no longer keeps the
    // fragment reachable.
    this.target = null;

    // This list must match the constructor's field for field. A field bound there without a
    // matching line here would keep its view after unbinding.
    target.mMapView = null;
    target.layout_marquee = null;
    target.tv_marquee = null;
    target.layout_bottom_01 = null;
    target.layout_bottom_02 = null;
    target.btn_cancel_order = null;
    target.btn_call_service = null;
    target.btn_warning = null;
    target.layout_call_customer = null;
    target.tv_cph = null;
    target.tv_clxh = null;
    target.tv_driver_jyp = null;
    target.tv_clys = null;
    target.layout_top01 = null;
    target.img_sjtx = null;
    target.img_jyp = null;
    target.btn_sfbz = null;
    target.layout_bottom_03 = null;
    target.tv_alltime = null;
    target.tv_alldistance = null;
    target.tv_allglf = null;
    target.tv_allamount = null;
    target.tv_arrive_tips = null;
    target.btn_xszy = null;
    target.btn_yjbj = null;
    target.btn_qrda = null;
  }
}
