/*
 * Assigns ChangePasswordActivity's six view fields from its layout by id, and nulls them again on
 * unbind. The one-argument constructor searches the activity's decor view. Each lookup is required
 * and typed, so a missing id or a view of the wrong class fails at construction. unbind drops its
 * target reference before clearing the fields, so a second call throws.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is the guard against releasing the binding twice.
   */
  private ChangePasswordActivity target;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    // This field is bound before the activity's initView runs, which fills it with the cached
    // phone number.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_oldpassword = Utils.findRequiredViewAsType(source, R.id.et_oldpassword, "field 'et_oldpassword'", EditText.class);
    target.et_newpassword = Utils.findRequiredViewAsType(source, R.id.et_newpassword, "field 'et_newpassword'", EditText.class);
    target.et_newpassword_again = Utils.findRequiredViewAsType(source, R.id.et_newpassword_again, "field 'et_newpassword_again'", EditText.class);
    // The commit button's click listener is attached by the activity after binding, so it must be
    // present in the layout.
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
    target.et_phone = null;
    target.et_oldpassword = null;
    target.et_newpassword = null;
    target.et_newpassword_again = null;
    target.btn_commit = null;
  }
}
