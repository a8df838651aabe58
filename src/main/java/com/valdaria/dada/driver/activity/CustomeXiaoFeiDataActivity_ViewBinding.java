/*
 * Binds the activity's six view fields by looking up their IDs under a root view, and sets them
 * back to null on unbind. The one-argument constructor uses the window's decor view as the root.
 * findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class CustomeXiaoFeiDataActivity_ViewBinding implements Unbinder {
  private CustomeXiaoFeiDataActivity target;

  public CustomeXiaoFeiDataActivity_ViewBinding(CustomeXiaoFeiDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomeXiaoFeiDataActivity_ViewBinding(CustomeXiaoFeiDataActivity target, View source) {
    this.target = target;

    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.xrc_shourulist = Utils.findRequiredViewAsType(source, R.id.xrc_shourulist, "field 'xrc_shourulist'", XRecyclerView.class);
    target.btn_dsk = Utils.findRequiredViewAsType(source, R.id.btn_dsk, "field 'btn_dsk'", TextView.class);
    target.btn_ywc = Utils.findRequiredViewAsType(source, R.id.btn_ywc, "field 'btn_ywc'", TextView.class);
    target.btn_qxjj = Utils.findRequiredViewAsType(source, R.id.btn_qxjj, "field 'btn_qxjj'", TextView.class);
    target.btn_jxz = Utils.findRequiredViewAsType(source, R.id.btn_jxz, "field 'btn_jxz'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomeXiaoFeiDataActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, using any bound field in the activity gives null.
    target.actionBarRoot = null;
    target.xrc_shourulist = null;
    target.btn_dsk = null;
    target.btn_ywc = null;
    target.btn_qxjj = null;
    target.btn_jxz = null;
  }
}
