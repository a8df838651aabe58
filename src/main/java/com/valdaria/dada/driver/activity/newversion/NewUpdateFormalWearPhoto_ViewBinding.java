/*
 * Binds the five views of the photo upload screen. The constructor looks each one up by id in a
 * source view and stores it in the activity's field, and unbind nulls those fields again.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class NewUpdateFormalWearPhoto_ViewBinding implements Unbinder {
  private NewUpdateFormalWearPhoto target;

  public NewUpdateFormalWearPhoto_ViewBinding(NewUpdateFormalWearPhoto target) {
    // Without an explicit root, the lookup runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NewUpdateFormalWearPhoto_ViewBinding(NewUpdateFormalWearPhoto target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // a layout change that drops one of these ids fails at bind time.
    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.img_sfz = Utils.findRequiredViewAsType(source, R.id.img_sfz, "field 'img_sfz'", SimpleDraweeView.class);
    target.choose_photo = Utils.findRequiredViewAsType(source, R.id.choose_photo, "field 'choose_photo'", Button.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    NewUpdateFormalWearPhoto target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
    target.img_sfz = null;
    target.choose_photo = null;
    target.btn_submit = null;
    target.tv_tips = null;
  }
}
