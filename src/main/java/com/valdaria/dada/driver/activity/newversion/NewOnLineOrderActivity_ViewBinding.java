/*
 * Connects five NewOnLineOrderActivity fields, among them a refreshable list and a no-data layout,
 * to views found by id, and clears them on unbind. Construction fills the fields. unbind drops the
 * binding's own reference first, so a second call fails.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class NewOnLineOrderActivity_ViewBinding implements Unbinder {
  private NewOnLineOrderActivity target;

  /**
   * Without an explicit root, the activity's decor view is searched, which covers the whole
   * window.
   */
  public NewOnLineOrderActivity_ViewBinding(NewOnLineOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewOnLineOrderActivity_ViewBinding(NewOnLineOrderActivity target, View source) {
    this.target = target;

    target.xrc_allonline_order = Utils.findRequiredViewAsType(source, R.id.xrc_allonline_order, "field 'xrc_allonline_order'", XRecyclerView.class);
    target.layout_nodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layout_nodata'", RelativeLayout.class);
    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.tv_shaixuan = Utils.findRequiredViewAsType(source, R.id.tv_shaixuan, "field 'tv_shaixuan'", TextView.class);
    target.rl_tofbxc = Utils.findRequiredViewAsType(source, R.id.rl_tofbxc, "field 'rl_tofbxc'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewOnLineOrderActivity target = this.target;
    // The first unbind sets target to null, so any later call throws IllegalStateException instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrc_allonline_order = null;
    target.layout_nodata = null;
    target.actionBarRoot = null;
    target.tv_shaixuan = null;
    target.rl_tofbxc = null;
  }
}
