/*
 * Connects LineMatchOrderActivity's six view fields to the views with matching ids, and clears
 * them again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches any given root. findRequiredViewAsType throws when an id is missing or
 * the view has another type.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class LineMatchOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private LineMatchOrderActivity target;

  public LineMatchOrderActivity_ViewBinding(LineMatchOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LineMatchOrderActivity_ViewBinding(LineMatchOrderActivity target, View source) {
    this.target = target;

    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_qidian = Utils.findRequiredViewAsType(source, R.id.tv_qidian, "field 'tv_qidian'", TextView.class);
    target.tv_zhogndain = Utils.findRequiredViewAsType(source, R.id.tv_zhogndain, "field 'tv_zhogndain'", TextView.class);
    target.xrc_line_match_order = Utils.findRequiredViewAsType(source, R.id.xrc_line_match_order, "field 'xrc_line_match_order'", XRecyclerView.class);
    target.layout_nodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layout_nodata'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LineMatchOrderActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
    target.tv_time = null;
    target.tv_qidian = null;
    target.tv_zhogndain = null;
    target.xrc_line_match_order = null;
    target.layout_nodata = null;
  }
}
