/*
 * Looks up the three views the activity marks with @BindView, assigns them to its fields, and
 * clears those fields again on unbind.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class MyReleaseRoldActivity_ViewBinding implements Unbinder {
  private MyReleaseRoldActivity target;

  public MyReleaseRoldActivity_ViewBinding(MyReleaseRoldActivity target) {
    // With only the activity given, views are searched from its window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MyReleaseRoldActivity_ViewBinding(MyReleaseRoldActivity target, View source) {
    this.target = target;

    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.xrc_myline = Utils.findRequiredViewAsType(source, R.id.xrc_myline, "field 'xrc_myline'", XRecyclerView.class);
    target.layout_nodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layout_nodata'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyReleaseRoldActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
    target.xrc_myline = null;
    target.layout_nodata = null;
  }
}
