/*
 * Binds PhotoCropActivity's actionBarRoot field to the ActionBarView with id actionBarRoot, looked
 * up under the window's decor view unless a source view is given. unbind clears that field and the
 * stored target, so a second unbind throws IllegalStateException.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class PhotoCropActivity_ViewBinding implements Unbinder {
  private PhotoCropActivity target;

  public PhotoCropActivity_ViewBinding(PhotoCropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoCropActivity_ViewBinding(PhotoCropActivity target, View source) {
    this.target = target;

    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
  }

  @Override
  public void unbind() {
    PhotoCropActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
  }
}
