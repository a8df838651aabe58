/*
 * Looks up seven views by id in a root view and stores each one in the matching field of a
 * ForgetPasswordActivity, then sets those fields back to null on unbind. The one-argument
 * constructor uses the activity window's decor view as the root, so the content view must already
 * be set. The binding keeps the activity only until the first unbind.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type; the quoted field
    // name is used in that error message.
    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_vender_code = Utils.findRequiredViewAsType(source, R.id.et_vender_code, "field 'et_vender_code'", EditText.class);
    target.btn_get_vender_code = Utils.findRequiredViewAsType(source, R.id.btn_get_vender_code, "field 'btn_get_vender_code'", Button.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_password_again = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'et_password_again'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind fails the null check above
    // instead of nulling the fields again.
    this.target = null;

    target.actionBarRoot = null;
    target.et_phone = null;
    target.et_vender_code = null;
    target.btn_get_vender_code = null;
    target.et_password = null;
    target.et_password_again = null;
    target.btn_submit = null;
  }
}
