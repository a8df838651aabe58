/*
 * Connects the activity's view fields to the views in its layout, ButterKnife style. The
 * constructor looks up each id under the source view, assigns it to the matching field, and fails
 * if a view is missing or has the wrong type. unbind sets all the fields back to null.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class UpgradeFastCarImageActivity_ViewBinding implements Unbinder {
  private UpgradeFastCarImageActivity target;

  public UpgradeFastCarImageActivity_ViewBinding(UpgradeFastCarImageActivity target) {
    // With only the activity given, the window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public UpgradeFastCarImageActivity_ViewBinding(UpgradeFastCarImageActivity target,
      View source) {
    this.target = target;

    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.img_sfz = Utils.findRequiredViewAsType(source, R.id.img_sfz, "field 'img_sfz'", SimpleDraweeView.class);
    target.choose_photo = Utils.findRequiredViewAsType(source, R.id.choose_photo, "field 'choose_photo'", Button.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.img_xsz_fu = Utils.findRequiredViewAsType(source, R.id.img_xsz_fu, "field 'img_xsz_fu'", SimpleDraweeView.class);
    target.choose_xsz_fu = Utils.findRequiredViewAsType(source, R.id.choose_xsz_fu, "field 'choose_xsz_fu'", Button.class);
  }

  @Override
  public void unbind() {
    UpgradeFastCarImageActivity target = this.target;
    // Clearing this.target first makes unbind usable only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
    target.img_sfz = null;
    target.choose_photo = null;
    target.btn_submit = null;
    target.img_xsz_fu = null;
    target.choose_xsz_fu = null;
  }
}
