/*
 * Binds the views of CustomerSummaryActivity in the ButterKnife style. The constructors look up
 * each view by id under a root view and assign it straight to the activity's fields, and unbind
 * sets them back to null. The one-argument constructor searches the activity window's decor view,
 * while the two-argument form searches whatever root it is given. A binding can be cleared only
 * once: unbind clears the stored target first, so a second call throws IllegalStateException.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class CustomerSummaryActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
   */
  private CustomerSummaryActivity target;

  public CustomerSummaryActivity_ViewBinding(CustomerSummaryActivity target) {
    // Uses the decor view as the root so every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerSummaryActivity_ViewBinding(CustomerSummaryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType requires a view with this id of the given type; the quoted field name
    // is used to describe it if the lookup fails.
    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.route_map, "field 'mapView'", MapView.class);
    target.tv_qidian = Utils.findRequiredViewAsType(source, R.id.tv_qidian, "field 'tv_qidian'", TextView.class);
    target.tv_qidian_detail = Utils.findRequiredViewAsType(source, R.id.tv_qidian_detail, "field 'tv_qidian_detail'", TextView.class);
    target.tv_zhongdian = Utils.findRequiredViewAsType(source, R.id.tv_zhongdian, "field 'tv_zhongdian'", TextView.class);
    target.tv_zhongdian_detail = Utils.findRequiredViewAsType(source, R.id.tv_zhongdian_detail, "field 'tv_zhongdian_detail'", TextView.class);
    target.tv_xchs = Utils.findRequiredViewAsType(source, R.id.tv_xchs, "field 'tv_xchs'", TextView.class);
    target.tv_glf = Utils.findRequiredViewAsType(source, R.id.tv_glf, "field 'tv_glf'", TextView.class);
    target.tv_xcgls = Utils.findRequiredViewAsType(source, R.id.tv_xcgls, "field 'tv_xcgls'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_cph = Utils.findRequiredViewAsType(source, R.id.tv_cph, "field 'tv_cph'", TextView.class);
    target.tv_clxh = Utils.findRequiredViewAsType(source, R.id.tv_clxh, "field 'tv_clxh'", TextView.class);
    target.tv_clys = Utils.findRequiredViewAsType(source, R.id.tv_clys, "field 'tv_clys'", TextView.class);
    target.btn_goto_pay = Utils.findRequiredViewAsType(source, R.id.btn_goto_pay, "field 'btn_goto_pay'", Button.class);
  }

  @Override
  public void unbind() {
    CustomerSummaryActivity target = this.target;
    // Refuses a second unbind because the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its view references once the binding is cleared.
    target.actionBarRoot = null;
    target.mapView = null;
    target.tv_qidian = null;
    target.tv_qidian_detail = null;
    target.tv_zhongdian = null;
    target.tv_zhongdian_detail = null;
    target.tv_xchs = null;
    target.tv_glf = null;
    target.tv_xcgls = null;
    target.tv_amount = null;
    target.tv_cph = null;
    target.tv_clxh = null;
    target.tv_clys = null;
    target.btn_goto_pay = null;
  }
}
