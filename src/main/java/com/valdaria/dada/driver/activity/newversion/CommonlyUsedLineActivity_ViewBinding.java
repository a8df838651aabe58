/*
 * Looks up three views by id inside a source view and stores them in fields of a
 * CommonlyUsedLineActivity, then clears those fields in unbind. The one-argument constructor uses
 * the activity window's decor view as the source, so it needs the layout already set. Binding and
 * unbinding pair one to one: a second unbind throws IllegalStateException.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class CommonlyUsedLineActivity_ViewBinding implements Unbinder {
  private CommonlyUsedLineActivity target;

  public CommonlyUsedLineActivity_ViewBinding(CommonlyUsedLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonlyUsedLineActivity_ViewBinding(CommonlyUsedLineActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted field name goes into that error message.
    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.xrc_chengji_datalist = Utils.findRequiredViewAsType(source, R.id.xrc_chengji_datalist, "field 'xrc_chengji_datalist'", XRecyclerView.class);
    target.layout_nodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layout_nodata'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CommonlyUsedLineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
    target.xrc_chengji_datalist = null;
    target.layout_nodata = null;
  }
}
