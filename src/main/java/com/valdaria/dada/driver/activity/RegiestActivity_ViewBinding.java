/*
 * Wires views from a RegiestActivity's layout into its fields and later clears them. The
 * constructor finds each view by id under a root view and assigns it to the matching field. unbind
 * nulls the stored activity and every one of those fields, and works only once per binding.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class RegiestActivity_ViewBinding implements Unbinder {
  private RegiestActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the lookups below fail.
   */
  public RegiestActivity_ViewBinding(RegiestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is absent or the view has another type, and the quoted string
   * names the field in that error. Fields assigned before a failing lookup stay set.
   */
  public RegiestActivity_ViewBinding(RegiestActivity target, View source) {
    this.target = target;

    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.btn_get_vender_code = Utils.findRequiredViewAsType(source, R.id.btn_get_vender_code, "field 'btn_get_vender_code'", Button.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.btn_regiest = Utils.findRequiredViewAsType(source, R.id.btn_regiest, "field 'btn_regiest'", Button.class);
    target.et_vender_code = Utils.findRequiredViewAsType(source, R.id.et_vender_code, "field 'et_vender_code'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_password_again = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'et_password_again'", EditText.class);
    target.cb_user = Utils.findRequiredViewAsType(source, R.id.cb_user, "field 'cb_user'", CheckBox.class);
    target.cb_driver = Utils.findRequiredViewAsType(source, R.id.cb_driver, "field 'cb_driver'", CheckBox.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    target.cb_besure = Utils.findRequiredViewAsType(source, R.id.cb_besure, "field 'cb_besure'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RegiestActivity target = this.target;
    // The first call nulls target, so any later call throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on.
    target.actionBarRoot = null;
    target.btn_get_vender_code = null;
    target.et_phone = null;
    target.btn_regiest = null;
    target.et_vender_code = null;
    target.et_password = null;
    target.et_password_again = null;
    target.cb_user = null;
    target.cb_driver = null;
    target.tv_rule = null;
    target.cb_besure = null;
  }
}
