/*
 * Binds the SettingActivity fields annotated with BindView to the views of its layout, and clears
 * them again in unbind. The constructors and unbind follow the same pattern as the other view
 * bindings, covering five fields.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws, naming the field, when its id is missing from source or the view has
   * another class. The action bar and the four clickable rows are therefore guaranteed non-null
   * once this returns.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.item_change_password = Utils.findRequiredViewAsType(source, R.id.item_change_password, "field 'item_change_password'", RelativeLayout.class);
    target.btn_exit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btn_exit'", Button.class);
    target.layout_version_update = Utils.findRequiredViewAsType(source, R.id.layout_version_update, "field 'layout_version_update'", RelativeLayout.class);
    target.layout_unsubscribe = Utils.findRequiredViewAsType(source, R.id.layout_unsubscribe, "field 'layout_unsubscribe'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be nulled after the member is cleared. A repeated call throws
    // because the member is already null.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
    target.item_change_password = null;
    target.btn_exit = null;
    target.layout_version_update = null;
    target.layout_unsubscribe = null;
  }
}
