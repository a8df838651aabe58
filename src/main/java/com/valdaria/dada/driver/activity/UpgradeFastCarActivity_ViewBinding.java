/*
 * Butter Knife view binding for UpgradeFastCarActivity: the constructor finds the single action
 * bar view under a root view, the decor view by default, and stores it in the activity, and unbind
 * clears that field once.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class UpgradeFastCarActivity_ViewBinding implements Unbinder {
  private UpgradeFastCarActivity target;

  public UpgradeFastCarActivity_ViewBinding(UpgradeFastCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpgradeFastCarActivity_ViewBinding(UpgradeFastCarActivity target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no view with this id or it is not an ActionBarView.
    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
  }

  @Override
  public void unbind() {
    UpgradeFastCarActivity target = this.target;
    // A second unbind call throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
  }
}
