/*
 * Binds the five views that MyShowRuActivity marks with @BindView into its fields, and nulls them
 * again on unbind. ButterKnife.bind in the activity creates this binder, which looks up each view
 * by id under a root view. unbind works only once per binder.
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

public class MyShowRuActivity_ViewBinding implements Unbinder {
  private MyShowRuActivity target;

  public MyShowRuActivity_ViewBinding(MyShowRuActivity target) {
    // Searches from the decor view, which holds the layout that setContentView installed before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public MyShowRuActivity_ViewBinding(MyShowRuActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, raises an error naming the quoted field.
    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.xrc_shourulist = Utils.findRequiredViewAsType(source, R.id.xrc_shourulist, "field 'xrc_shourulist'", XRecyclerView.class);
    target.layout_nodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layout_nodata'", RelativeLayout.class);
    target.data_set_layout = Utils.findRequiredViewAsType(source, R.id.data_set_layout, "field 'data_set_layout'", LinearLayout.class);
    target.data_set = Utils.findRequiredViewAsType(source, R.id.data_set, "field 'data_set'", TextView.class);
  }

  @Override
  public void unbind() {
    MyShowRuActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
    target.xrc_shourulist = null;
    target.layout_nodata = null;
    target.data_set_layout = null;
    target.data_set = null;
  }
}
