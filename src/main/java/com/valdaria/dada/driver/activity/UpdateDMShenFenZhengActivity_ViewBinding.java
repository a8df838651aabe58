/*
 * Connects UpdateDMShenFenZhengActivity's six @BindView fields to views found by id, and sets them
 * back to null on unbind. The one-argument constructor looks inside the window's decor view, so it
 * has to run after setContentView. Each lookup goes through findRequiredViewAsType, which fails at
 * bind time if a view is missing or has the wrong type.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class UpdateDMShenFenZhengActivity_ViewBinding implements Unbinder {
  private UpdateDMShenFenZhengActivity target;

  public UpdateDMShenFenZhengActivity_ViewBinding(UpdateDMShenFenZhengActivity target) {
    // The decor view is the root of the whole window, so it contains the layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateDMShenFenZhengActivity_ViewBinding(UpdateDMShenFenZhengActivity target,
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
    UpdateDMShenFenZhengActivity target = this.target;
    // Unbinding is allowed only once. target is set to null below, so a second call reaches this
    // throw.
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
