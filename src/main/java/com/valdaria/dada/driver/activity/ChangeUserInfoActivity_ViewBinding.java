/*
 * Binds ChangeUserInfoActivity's action bar and input field by view id and nulls them on unbind.
 * When only the activity is given, the view search starts from the window's decor view.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class ChangeUserInfoActivity_ViewBinding implements Unbinder {
  private ChangeUserInfoActivity target;

  public ChangeUserInfoActivity_ViewBinding(ChangeUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeUserInfoActivity_ViewBinding(ChangeUserInfoActivity target, View source) {
    this.target = target;

    // The field actionBarView is filled from id actionBarRoot. The quoted field name appears in
    // the exception thrown if the view is missing or has the wrong type.
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarView'", ActionBarView.class);
    target.et_input_txt = Utils.findRequiredViewAsType(source, R.id.et_input_txt, "field 'et_input_txt'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangeUserInfoActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarView = null;
    target.et_input_txt = null;
  }
}
