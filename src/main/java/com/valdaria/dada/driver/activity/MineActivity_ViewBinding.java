/*
 * Connects MineActivity's annotated view fields to the views in its layout and clears them again.
 * The one-argument constructor searches the activity window's decor view; the two-argument one
 * looks up each id under the given source view and casts it to the field's type. The quoted field
 * name is used in the error raised when a view is missing or of the wrong type. unbind nulls the
 * target first and then every field.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;
import com.valdaria.dada.driver.view.CircleImageView;

public class MineActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it to mark the bindings as cleared.
   */
  private MineActivity target;

  public MineActivity_ViewBinding(MineActivity target) {
    // Searches the whole window, so every id must exist somewhere in the activity's inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MineActivity_ViewBinding(MineActivity target, View source) {
    this.target = target;

    // Each lookup must succeed, so a layout without one of these ids fails at bind time instead of
    // at first use.
    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.item_layout_sex = Utils.findRequiredViewAsType(source, R.id.item_layout_sex, "field 'item_layout_sex'", RelativeLayout.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.item_layout_phone = Utils.findRequiredViewAsType(source, R.id.item_layout_phone, "field 'item_layout_phone'", RelativeLayout.class);
    target.item_user_photo = Utils.findRequiredViewAsType(source, R.id.item_user_photo, "field 'item_user_photo'", RelativeLayout.class);
    target.head_photo = Utils.findRequiredViewAsType(source, R.id.head_photo, "field 'head_photo'", CircleImageView.class);
    target.item_nick_name = Utils.findRequiredViewAsType(source, R.id.item_nick_name, "field 'item_nick_name'", RelativeLayout.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.item_layout_get_zhengtime = Utils.findRequiredViewAsType(source, R.id.item_layout_get_zhengtime, "field 'item_layout_get_zhengtime'", RelativeLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.real_name = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'real_name'", TextView.class);
    target.item_real_name = Utils.findRequiredViewAsType(source, R.id.item_real_name, "field 'item_real_name'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MineActivity target = this.target;
    // A second call to unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once they are no longer
    // needed.
    target.actionBarRoot = null;
    target.item_layout_sex = null;
    target.tv_sex = null;
    target.item_layout_phone = null;
    target.item_user_photo = null;
    target.head_photo = null;
    target.item_nick_name = null;
    target.tv_nick_name = null;
    target.tv_phone = null;
    target.item_layout_get_zhengtime = null;
    target.tv_time = null;
    target.real_name = null;
    target.item_real_name = null;
  }
}
