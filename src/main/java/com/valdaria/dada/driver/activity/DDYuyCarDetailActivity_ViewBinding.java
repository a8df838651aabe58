/*
 * Binds DDYuyCarDetailActivity's four annotated view fields by id and clears them again. The
 * one-argument constructor searches the activity's decor view, and findRequiredViewAsType throws
 * when a view is missing or of the wrong type, using the field string in its message. unbind nulls
 * each field and can run only once.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class DDYuyCarDetailActivity_ViewBinding implements Unbinder {
  private DDYuyCarDetailActivity target;

  public DDYuyCarDetailActivity_ViewBinding(DDYuyCarDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DDYuyCarDetailActivity_ViewBinding(DDYuyCarDetailActivity target, View source) {
    this.target = target;

    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.xrc_yuycar_detail = Utils.findRequiredViewAsType(source, R.id.xrc_yuycar_detail, "field 'xrc_yuycar_detail'", XRecyclerView.class);
    target.layout_yuycar_detail_bg = Utils.findRequiredViewAsType(source, R.id.layout_yuycar_detail_bg, "field 'layout_yuycar_detail_bg'", RelativeLayout.class);
    target.btn_call_driver = Utils.findRequiredViewAsType(source, R.id.btn_call_driver, "field 'btn_call_driver'", Button.class);
  }

  @Override
  public void unbind() {
    DDYuyCarDetailActivity target = this.target;
    // The target is cleared right after this check, so a second unbind throws here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
    target.xrc_yuycar_detail = null;
    target.layout_yuycar_detail_bg = null;
    target.btn_call_driver = null;
  }
}
