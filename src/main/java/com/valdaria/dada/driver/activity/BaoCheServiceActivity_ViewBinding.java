/*
 * Wires BaoCheServiceActivity's view fields to the views in its layout, and later clears them.
 * Construction looks up each view by id under a root view and assigns it to the matching field on
 * the target. The one-argument constructor uses the activity window's decor view as that root.
 * Each lookup is required, so a layout that lacks one of the ids, or holds a view of another
 * class, fails at construction instead of later inside the activity. The instance keeps the target
 * only until unbind, which nulls the same twelve fields and may be called once.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class BaoCheServiceActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private BaoCheServiceActivity target;

  public BaoCheServiceActivity_ViewBinding(BaoCheServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaoCheServiceActivity_ViewBinding(BaoCheServiceActivity target, View source) {
    this.target = target;

    // The string argument names the field in the exception thrown when the id is absent, so a
    // missing view is reported under its field name.
    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.tv_driver_type_modi = Utils.findRequiredViewAsType(source, R.id.tv_driver_type_modi, "field 'tv_driver_type_modi'", TextView.class);
    target.tv_driver_type_jinbei = Utils.findRequiredViewAsType(source, R.id.tv_driver_type_jinbei, "field 'tv_driver_type_jinbei'", TextView.class);
    target.tv_driver_type_sijiache = Utils.findRequiredViewAsType(source, R.id.tv_driver_type_sijiache, "field 'tv_driver_type_sijiache'", TextView.class);
    target.tv_driver_type_mianbaoche = Utils.findRequiredViewAsType(source, R.id.tv_driver_type_mianbaoche, "field 'tv_driver_type_mianbaoche'", TextView.class);
    // These four fields are declared as plain View, so the lookup needs no cast to a specific
    // widget class.
    target.v_driver_type_modi_bottom = Utils.findRequiredView(source, R.id.v_driver_type_modi_bottom, "field 'v_driver_type_modi_bottom'");
    target.v_driver_type_sijiache_bottom = Utils.findRequiredView(source, R.id.v_driver_type_sijiache_bottom, "field 'v_driver_type_sijiache_bottom'");
    target.v_driver_type_mianbaoche_bottom = Utils.findRequiredView(source, R.id.v_driver_type_mianbaoche_bottom, "field 'v_driver_type_mianbaoche_bottom'");
    target.v_driver_type_jinbei_bottom = Utils.findRequiredView(source, R.id.v_driver_type_jinbei_bottom, "field 'v_driver_type_jinbei_bottom'");
    target.layout_nodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layout_nodata'", RelativeLayout.class);
    target.xrc_near_driver = Utils.findRequiredViewAsType(source, R.id.xrc_near_driver, "field 'xrc_near_driver'", XRecyclerView.class);
    target.layout_bg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layout_bg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaoCheServiceActivity target = this.target;
    // A second unbind finds no target and throws, so each binding must be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the guard above holds for any
    // later call.
    this.target = null;

    target.actionBarRoot = null;
    target.tv_driver_type_modi = null;
    target.tv_driver_type_jinbei = null;
    target.tv_driver_type_sijiache = null;
    target.tv_driver_type_mianbaoche = null;
    target.v_driver_type_modi_bottom = null;
    target.v_driver_type_sijiache_bottom = null;
    target.v_driver_type_mianbaoche_bottom = null;
    target.v_driver_type_jinbei_bottom = null;
    target.layout_nodata = null;
    target.xrc_near_driver = null;
    target.layout_bg = null;
  }
}
