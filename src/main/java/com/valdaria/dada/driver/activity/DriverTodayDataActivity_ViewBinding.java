/*
 * Butter Knife binding for DriverTodayDataActivity: the constructor finds the action bar, the
 * order list and the four tab buttons by id and stores them in the activity's fields. unbind
 * clears those fields and can succeed only once.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class DriverTodayDataActivity_ViewBinding implements Unbinder {
  private DriverTodayDataActivity target;

  public DriverTodayDataActivity_ViewBinding(DriverTodayDataActivity target) {
    // Uses the window's decor view, so setContentView must already have run, as it does in
    // onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public DriverTodayDataActivity_ViewBinding(DriverTodayDataActivity target, View source) {
    this.target = target;

    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.xrc_shourulist = Utils.findRequiredViewAsType(source, R.id.xrc_shourulist, "field 'xrc_shourulist'", XRecyclerView.class);
    target.btn_dsk = Utils.findRequiredViewAsType(source, R.id.btn_dsk, "field 'btn_dsk'", TextView.class);
    target.btn_ywc = Utils.findRequiredViewAsType(source, R.id.btn_ywc, "field 'btn_ywc'", TextView.class);
    target.btn_qxjj = Utils.findRequiredViewAsType(source, R.id.btn_qxjj, "field 'btn_qxjj'", TextView.class);
    target.btn_jxz = Utils.findRequiredViewAsType(source, R.id.btn_jxz, "field 'btn_jxz'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverTodayDataActivity target = this.target;
    // A second unbind throws here, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
    target.xrc_shourulist = null;
    target.btn_dsk = null;
    target.btn_ywc = null;
    target.btn_qxjj = null;
    target.btn_jxz = null;
  }
}
