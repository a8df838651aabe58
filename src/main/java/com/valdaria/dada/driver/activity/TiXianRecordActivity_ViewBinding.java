/*
 * Binds the views of TiXianRecordActivity's layout to its fields and clears them again. The
 * constructor looks up each view by id in a source view and assigns it to the activity. unbind
 * nulls the same fields and can run only once.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class TiXianRecordActivity_ViewBinding implements Unbinder {
  private TiXianRecordActivity target;

  public TiXianRecordActivity_ViewBinding(TiXianRecordActivity target) {
    // With no source given, lookups search the window's decor view, which holds the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public TiXianRecordActivity_ViewBinding(TiXianRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // its message.
    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.xrc_shourulist = Utils.findRequiredViewAsType(source, R.id.xrc_shourulist, "field 'xrc_shourulist'", XRecyclerView.class);
    target.layout_nodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layout_nodata'", RelativeLayout.class);
    target.data_set_layout = Utils.findRequiredViewAsType(source, R.id.data_set_layout, "field 'data_set_layout'", LinearLayout.class);
    target.data_set = Utils.findRequiredViewAsType(source, R.id.data_set, "field 'data_set'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiXianRecordActivity target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
    target.xrc_shourulist = null;
    target.layout_nodata = null;
    target.data_set_layout = null;
    target.data_set = null;
  }
}
