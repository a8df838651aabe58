/*
 * Binds the three @BindView fields of DDJFActivity, the action bar, the list and the no-data
 * layout, to views from a view tree, and clears them again. Each lookup requires the id to exist
 * in the tree and to have the expected view type.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class DDJFActivity_ViewBinding implements Unbinder {
  private DDJFActivity target;

  /**
   * Binds against the activity's window decor view, so setContentView must already have been
   * called.
   */
  public DDJFActivity_ViewBinding(DDJFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DDJFActivity_ViewBinding(DDJFActivity target, View source) {
    this.target = target;

    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.xrc_allonline_order = Utils.findRequiredViewAsType(source, R.id.xrc_allonline_order, "field 'xrc_allonline_order'", XRecyclerView.class);
    target.layout_nodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layout_nodata'", RelativeLayout.class);
  }

  /**
   * May be called only once. It nulls target first, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    DDJFActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
    target.xrc_allonline_order = null;
    target.layout_nodata = null;
  }
}
