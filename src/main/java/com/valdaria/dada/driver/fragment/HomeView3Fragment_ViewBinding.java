/*
 * Binds five views of a HomeView3Fragment layout into the fragment's fields and releases them in
 * unbind. The constructor needs every id to resolve, since each lookup is required. unbind may run
 * once and throws if it is called again.
 */
package com.valdaria.dada.driver.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;

public class HomeView3Fragment_ViewBinding implements Unbinder {
  private HomeView3Fragment target;

  public HomeView3Fragment_ViewBinding(HomeView3Fragment target, View source) {
    this.target = target;

    // The list must be an XRecyclerView or a subclass. A plain RecyclerView at this id fails the
    // class check.
    target.xrc_near_orderlist = Utils.findRequiredViewAsType(source, R.id.xrc_near_orderlist, "field 'xrc_near_orderlist'", XRecyclerView.class);
    target.layout_nodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layout_nodata'", RelativeLayout.class);
    target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", LinearLayout.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
    target.layout_headview = Utils.findRequiredViewAsType(source, R.id.layout_headview, "field 'layout_headview'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeView3Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding detaches from the fragment first, so a repeated call hits the guard above.
    this.target = null;

    target.xrc_near_orderlist = null;
    target.layout_nodata = null;
    target.layout_parent = null;
    target.tv_nodata = null;
    target.layout_headview = null;
  }
}
