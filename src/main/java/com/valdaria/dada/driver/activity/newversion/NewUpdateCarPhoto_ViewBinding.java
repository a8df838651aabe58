/*
 * Fills the five view fields of NewUpdateCarPhoto from its layout by id, and sets them back to
 * null on unbind. ButterKnife.bind in onCreate creates it after setContentView, so the views
 * already exist when the lookups run.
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

public class NewUpdateCarPhoto_ViewBinding implements Unbinder {
  private NewUpdateCarPhoto target;

  public NewUpdateCarPhoto_ViewBinding(NewUpdateCarPhoto target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewUpdateCarPhoto_ViewBinding(NewUpdateCarPhoto target, View source) {
    this.target = target;

    // A missing id, or a view of another class, stops construction with an exception that names
    // the field. The layout and the fields must stay in step.
    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.img_sfz = Utils.findRequiredViewAsType(source, R.id.img_sfz, "field 'img_sfz'", SimpleDraweeView.class);
    target.choose_photo = Utils.findRequiredViewAsType(source, R.id.choose_photo, "field 'choose_photo'", Button.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    NewUpdateCarPhoto target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view references while the activity instance may still be
    // alive.
    target.actionBarRoot = null;
    target.img_sfz = null;
    target.choose_photo = null;
    target.btn_submit = null;
    target.tv_tips = null;
  }
}
