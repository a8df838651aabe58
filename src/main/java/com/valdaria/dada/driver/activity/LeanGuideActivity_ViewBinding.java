/*
 * Finds the action bar and the image view by id in the activity's decor view, or in a given root
 * view, and stores them in the activity's fields. On unbind both fields are nulled again. A second
 * unbind throws, because the target reference is cleared before the fields.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class LeanGuideActivity_ViewBinding implements Unbinder {
  private LeanGuideActivity target;

  public LeanGuideActivity_ViewBinding(LeanGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeanGuideActivity_ViewBinding(LeanGuideActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.img_url_lean = Utils.findRequiredViewAsType(source, R.id.img_url_lean, "field 'img_url_lean'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    LeanGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes any later unbind fail the null check above.
    this.target = null;

    target.actionBarRoot = null;
    target.img_url_lean = null;
  }
}
