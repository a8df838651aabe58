/*
 * Binds the ten views of the personal centre screen. The constructor finds each one by id in a
 * source view and writes it into the matching activity field, and unbind clears all of those
 * fields. The activity reads the fields in init, onResume and onClick, so they hold views only
 * between binding and unbinding.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;
import com.valdaria.dada.driver.view.CircleImageView;

public class NewverUserInfoActivity_ViewBinding implements Unbinder {
  private NewverUserInfoActivity target;

  public NewverUserInfoActivity_ViewBinding(NewverUserInfoActivity target) {
    // The one-argument form uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public NewverUserInfoActivity_ViewBinding(NewverUserInfoActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view is not of the requested class,
    // so renaming or retyping a view in newver_activity_userinfo breaks binding at startup rather
    // than later on click.
    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.iv_mine_head_pic = Utils.findRequiredViewAsType(source, R.id.iv_mine_head_pic, "field 'iv_mine_head_pic'", CircleImageView.class);
    target.tv_mine_username = Utils.findRequiredViewAsType(source, R.id.tv_mine_username, "field 'tv_mine_username'", TextView.class);
    target.btn_layout_wddd = Utils.findRequiredViewAsType(source, R.id.btn_layout_wddd, "field 'btn_layout_wddd'", LinearLayout.class);
    target.btn_layout_wdxc = Utils.findRequiredViewAsType(source, R.id.btn_layout_wdxc, "field 'btn_layout_wdxc'", LinearLayout.class);
    target.btn_layout_wdqb = Utils.findRequiredViewAsType(source, R.id.btn_layout_wdqb, "field 'btn_layout_wdqb'", LinearLayout.class);
    target.btn_layout_setting = Utils.findRequiredViewAsType(source, R.id.btn_layout_setting, "field 'btn_layout_setting'", LinearLayout.class);
    target.btn_layout_yjfk = Utils.findRequiredViewAsType(source, R.id.btn_layout_yjfk, "field 'btn_layout_yjfk'", LinearLayout.class);
    target.btn_layout_lxkf = Utils.findRequiredViewAsType(source, R.id.btn_layout_lxkf, "field 'btn_layout_lxkf'", LinearLayout.class);
    target.img_yqhy = Utils.findRequiredViewAsType(source, R.id.img_yqhy, "field 'img_yqhy'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewverUserInfoActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code touching them after unbind would
    // fail.
    target.actionBarRoot = null;
    target.iv_mine_head_pic = null;
    target.tv_mine_username = null;
    target.btn_layout_wddd = null;
    target.btn_layout_wdxc = null;
    target.btn_layout_wdqb = null;
    target.btn_layout_setting = null;
    target.btn_layout_yjfk = null;
    target.btn_layout_lxkf = null;
    target.img_yqhy = null;
  }
}
