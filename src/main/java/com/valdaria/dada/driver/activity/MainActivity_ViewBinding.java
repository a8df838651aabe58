/*
 * Attaches MainActivity's fifteen view fields to their widgets and later releases them. These are
 * the view pager, the home, order, message and mine tabs, each with its layout, icon and label,
 * and two message-count and red-tip layouts. Every field is a required lookup by id under the root
 * view, cast to its declared type.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // This convenience constructor searches the activity window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each required lookup throws at once if the id is absent or the view has another type, so a
    // layout change shows up when binding runs rather than later as a null field.
    target.main_viewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'main_viewpager'", CustomViewPager.class);
    target.layout_home = Utils.findRequiredViewAsType(source, R.id.layout_home, "field 'layout_home'", LinearLayout.class);
    target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    target.layout_order = Utils.findRequiredViewAsType(source, R.id.layout_order, "field 'layout_order'", LinearLayout.class);
    target.iv_order = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'iv_order'", ImageView.class);
    target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
    target.layout_message = Utils.findRequiredViewAsType(source, R.id.layout_message, "field 'layout_message'", LinearLayout.class);
    target.iv_message = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'iv_message'", ImageView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.layout_mine = Utils.findRequiredViewAsType(source, R.id.layout_mine, "field 'layout_mine'", LinearLayout.class);
    target.iv_mine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'iv_mine'", ImageView.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    // These two layouts are bound like the tab views and are required as well.
    target.layout_img_messagecount = Utils.findRequiredViewAsType(source, R.id.layout_img_messagecount, "field 'layout_img_messagecount'", LinearLayout.class);
    target.layout_red_tips = Utils.findRequiredViewAsType(source, R.id.layout_red_tips, "field 'layout_red_tips'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The target is cleared before the fields, so a second call fails here without touching the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fifteen fields are nulled so the activity no longer holds its views after unbinding; any
    // use of them afterwards meets null.
    target.main_viewpager = null;
    target.layout_home = null;
    target.iv_home = null;
    target.tv_home = null;
    target.layout_order = null;
    target.iv_order = null;
    target.tv_order = null;
    target.layout_message = null;
    target.iv_message = null;
    target.tv_message = null;
    target.layout_mine = null;
    target.iv_mine = null;
    target.tv_mine = null;
    target.layout_img_messagecount = null;
    target.layout_red_tips = null;
  }
}
