/*
 * Finds tv_rule in the activity's decor view, or in a given root view, and assigns it to the
 * activity. On unbind it nulls tv_rule again. A second unbind throws, because the target reference
 * is cleared first.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;

public class JLHDActivity_ViewBinding implements Unbinder {
  private JLHDActivity target;

  public JLHDActivity_ViewBinding(JLHDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JLHDActivity_ViewBinding(JLHDActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView.
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
  }

  @Override
  public void unbind() {
    JLHDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_rule = null;
  }
}
