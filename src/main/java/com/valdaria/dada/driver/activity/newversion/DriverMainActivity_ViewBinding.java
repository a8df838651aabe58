/*
 * Binds eleven views of a DriverMainActivity, mostly ImageView buttons plus a few text views and a
 * circular head image, by id and expected class. unbind nulls each of those fields and drops the
 * target reference. The two constructors differ only in the search root: either a given view or
 * the activity window's decor view.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.CircleImageView;

public class DriverMainActivity_ViewBinding implements Unbinder {
  private DriverMainActivity target;

  public DriverMainActivity_ViewBinding(DriverMainActivity target) {
    // The decor view covers the whole window, so every id below must exist somewhere in the
    // activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  public DriverMainActivity_ViewBinding(DriverMainActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or its view has another class, so a layout change
    // that drops or retypes one of these views fails here, before the activity can use a wrong
    // field.
    target.btn_imgfbxc = Utils.findRequiredViewAsType(source, R.id.btn_imgfbxc, "field 'btn_imgfbxc'", ImageView.class);
    target.btn_imggrzx = Utils.findRequiredViewAsType(source, R.id.btn_imggrzx, "field 'btn_imggrzx'", ImageView.class);
    target.iv_mine_head_pic = Utils.findRequiredViewAsType(source, R.id.iv_mine_head_pic, "field 'iv_mine_head_pic'", CircleImageView.class);
    target.btn_tvclxx = Utils.findRequiredViewAsType(source, R.id.btn_tvclxx, "field 'btn_tvclxx'", TextView.class);
    target.btn_imgfjdd = Utils.findRequiredViewAsType(source, R.id.btn_imgfjdd, "field 'btn_imgfjdd'", ImageView.class);
    target.btn_imgyjdd = Utils.findRequiredViewAsType(source, R.id.btn_imgyjdd, "field 'btn_imgyjdd'", ImageView.class);
    target.btn_imgcyxl = Utils.findRequiredViewAsType(source, R.id.btn_imgcyxl, "field 'btn_imgcyxl'", ImageView.class);
    target.btn_imgsjyyc = Utils.findRequiredViewAsType(source, R.id.btn_imgsjyyc, "field 'btn_imgsjyyc'", ImageView.class);
    target.btn_imgxtgg = Utils.findRequiredViewAsType(source, R.id.btn_imgxtgg, "field 'btn_imgxtgg'", ImageView.class);
    target.tv_user_localtion = Utils.findRequiredViewAsType(source, R.id.tv_user_localtion, "field 'tv_user_localtion'", TextView.class);
    target.img_ypjibie = Utils.findRequiredViewAsType(source, R.id.img_ypjibie, "field 'img_ypjibie'", ImageView.class);
  }

  @Override
  public void unbind() {
    DriverMainActivity target = this.target;
    // The target is read into a local and the field cleared first, so a repeat call sees null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity holding view references after unbind.
    target.btn_imgfbxc = null;
    target.btn_imggrzx = null;
    target.iv_mine_head_pic = null;
    target.btn_tvclxx = null;
    target.btn_imgfjdd = null;
    target.btn_imgyjdd = null;
    target.btn_imgcyxl = null;
    target.btn_imgsjyyc = null;
    target.btn_imgxtgg = null;
    target.tv_user_localtion = null;
    target.img_ypjibie = null;
  }
}
