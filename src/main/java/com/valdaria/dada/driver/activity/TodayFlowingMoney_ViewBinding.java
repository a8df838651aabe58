/*
 * Binds TodayFlowingMoney's action bar and list views to its fields by id and clears both in
 * unbind, which the stored target limits to one call.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class TodayFlowingMoney_ViewBinding implements Unbinder {
  private TodayFlowingMoney target;

  public TodayFlowingMoney_ViewBinding(TodayFlowingMoney target) {
    // Searches the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public TodayFlowingMoney_ViewBinding(TodayFlowingMoney target, View source) {
    this.target = target;

    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.xrc_shourulist = Utils.findRequiredViewAsType(source, R.id.xrc_shourulist, "field 'xrc_shourulist'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayFlowingMoney target = this.target;
    // Capturing target and nulling the field first makes a repeat call throw here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
    target.xrc_shourulist = null;
  }
}
