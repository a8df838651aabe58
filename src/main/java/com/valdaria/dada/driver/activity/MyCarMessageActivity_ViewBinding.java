/*
 * Connects each @BindView field of MyCarMessageActivity to its view by id, and clears those fields
 * again. ButterKnife.bind(this) in the activity's onCreate creates an instance of this class. The
 * one-argument constructor searches under the activity window's decor view, and the two-argument
 * one searches any given root. unbind clears the target reference first and then every field, so a
 * second call throws instead of running again.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class MyCarMessageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private MyCarMessageActivity target;

  public MyCarMessageActivity_ViewBinding(MyCarMessageActivity target) {
    // The decor view holds the content set by setContentView, which the activity calls before
    // binding, so every id is found in the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyCarMessageActivity_ViewBinding(MyCarMessageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is of another class, and the
    // quoted field name is used in that error. The lookups follow the field declaration order of
    // the activity.
    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
    target.tv_cartype = Utils.findRequiredViewAsType(source, R.id.tv_cartype, "field 'tv_cartype'", TextView.class);
    target.tv_carnumber = Utils.findRequiredViewAsType(source, R.id.tv_carnumber, "field 'tv_carnumber'", TextView.class);
    target.layout_jszzb = Utils.findRequiredViewAsType(source, R.id.layout_jszzb, "field 'layout_jszzb'", LinearLayout.class);
    target.iv_jszzb = Utils.findRequiredViewAsType(source, R.id.iv_jszzb, "field 'iv_jszzb'", SimpleDraweeView.class);
    target.layout_jszfb = Utils.findRequiredViewAsType(source, R.id.layout_jszfb, "field 'layout_jszfb'", LinearLayout.class);
    target.iv_jszfb = Utils.findRequiredViewAsType(source, R.id.iv_jszfb, "field 'iv_jszfb'", SimpleDraweeView.class);
    target.layout_xszzb = Utils.findRequiredViewAsType(source, R.id.layout_xszzb, "field 'layout_xszzb'", LinearLayout.class);
    target.iv_xszzb = Utils.findRequiredViewAsType(source, R.id.iv_xszzb, "field 'iv_xszzb'", SimpleDraweeView.class);
    target.layout_xszfb = Utils.findRequiredViewAsType(source, R.id.layout_xszfb, "field 'layout_xszfb'", LinearLayout.class);
    target.iv_xszfb = Utils.findRequiredViewAsType(source, R.id.iv_xszfb, "field 'iv_xszfb'", SimpleDraweeView.class);
    target.layout_scsfzzp = Utils.findRequiredViewAsType(source, R.id.layout_scsfzzp, "field 'layout_scsfzzp'", LinearLayout.class);
    target.iv_scsfzzp = Utils.findRequiredViewAsType(source, R.id.iv_scsfzzp, "field 'iv_scsfzzp'", SimpleDraweeView.class);
    target.layout_sfzzm = Utils.findRequiredViewAsType(source, R.id.layout_sfzzm, "field 'layout_sfzzm'", LinearLayout.class);
    target.iv_sfzzm = Utils.findRequiredViewAsType(source, R.id.iv_sfzzm, "field 'iv_sfzzm'", SimpleDraweeView.class);
    target.layout_sfzfm = Utils.findRequiredViewAsType(source, R.id.layout_sfzfm, "field 'layout_sfzfm'", LinearLayout.class);
    target.iv_sfzfm = Utils.findRequiredViewAsType(source, R.id.iv_sfzfm, "field 'iv_sfzfm'", SimpleDraweeView.class);
    target.btn_lxkf = Utils.findRequiredViewAsType(source, R.id.btn_lxkf, "field 'btn_lxkf'", TextView.class);
    target.tv_carnumber_name = Utils.findRequiredViewAsType(source, R.id.tv_carnumber_name, "field 'tv_carnumber_name'", TextView.class);
    target.tv_fleet_name = Utils.findRequiredViewAsType(source, R.id.tv_fleet_name, "field 'tv_fleet_name'", TextView.class);
    target.layout_fleet = Utils.findRequiredViewAsType(source, R.id.layout_fleet, "field 'layout_fleet'", LinearLayout.class);
  }

  /**
   * Releases the view references so that the views are no longer held through the activity's
   * fields.
   */
  @Override
  public void unbind() {
    MyCarMessageActivity target = this.target;
    // Guards against a repeated call, since target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field bound in the constructor, in the same order, so no view stays referenced
    // after unbinding.
    target.actionBarRoot = null;
    target.tv_driver_name = null;
    target.tv_cartype = null;
    target.tv_carnumber = null;
    target.layout_jszzb = null;
    target.iv_jszzb = null;
    target.layout_jszfb = null;
    target.iv_jszfb = null;
    target.layout_xszzb = null;
    target.iv_xszzb = null;
    target.layout_xszfb = null;
    target.iv_xszfb = null;
    target.layout_scsfzzp = null;
    target.iv_scsfzzp = null;
    target.layout_sfzzm = null;
    target.iv_sfzzm = null;
    target.layout_sfzfm = null;
    target.iv_sfzfm = null;
    target.btn_lxkf = null;
    target.tv_carnumber_name = null;
    target.tv_fleet_name = null;
    target.layout_fleet = null;
  }
}
