/*
 * Binds the five view fields of UpdateShenFenZheng, including the tips text, to views looked up by
 * id under a root view, and nulls them on unbind; ButterKnife.bind in that activity's onCreate
 * reaches this class.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class UpdateShenFenZheng_ViewBinding implements Unbinder {
  private UpdateShenFenZheng target;

  public UpdateShenFenZheng_ViewBinding(UpdateShenFenZheng target) {
    // Uses the decor view as root, which works because onCreate calls setContentView before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateShenFenZheng_ViewBinding(UpdateShenFenZheng target, View source) {
    this.target = target;

    // Any missing id or wrong view class throws at once with the field name, so the activity never
    // runs with a null view.
    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.img_sfz = Utils.findRequiredViewAsType(source, R.id.img_sfz, "field 'img_sfz'", SimpleDraweeView.class);
    target.choose_photo = Utils.findRequiredViewAsType(source, R.id.choose_photo, "field 'choose_photo'", Button.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateShenFenZheng target = this.target;
    // Unbinding twice throws; the target is cleared first, then each field is nulled so the
    // activity no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
    target.img_sfz = null;
    target.choose_photo = null;
    target.btn_submit = null;
    target.tv_tips = null;
  }
}
