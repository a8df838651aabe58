/*
 * Binding helper for RuningFragment. The constructor looks up the recycler list, the no-data
 * layout, the return icon and a text button by id in the source view and assigns them to the
 * fragment's fields. unbind sets those four fields back to null.
 */
package com.valdaria.dada.driver.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;

public class RuningFragment_ViewBinding implements Unbinder {
  private RuningFragment target;

  public RuningFragment_ViewBinding(RuningFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a view missing from the layout, or one of another type, fails
    // here rather than leaving a null field for later code to hit.
    target.xrc_running = Utils.findRequiredViewAsType(source, R.id.xrc_running, "field 'xrc_running'", XRecyclerView.class);
    target.layout_nodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layout_nodata'", RelativeLayout.class);
    target.icon_return = Utils.findRequiredViewAsType(source, R.id.icon_return, "field 'icon_return'", ImageView.class);
    target.btn_dd_yqd = Utils.findRequiredViewAsType(source, R.id.btn_dd_yqd, "field 'btn_dd_yqd'", TextView.class);
  }

  @Override
  public void unbind() {
    RuningFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrc_running = null;
    target.layout_nodata = null;
    target.icon_return = null;
    target.btn_dd_yqd = null;
  }
}
