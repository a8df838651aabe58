/*
 * Connects a HomeView1Fragment to the views of its inflated layout through ButterKnife's Unbinder
 * contract. The constructor looks up each view by resource id in the source view, checks its class
 * and writes it straight into the fragment's field. unbind reverses this by clearing the same
 * fields. The two lists must be kept in step, so a field added to one needs a matching line in the
 * other.
 */
package com.valdaria.dada.driver.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.valdaria.dada.driver.R;

public class HomeView1Fragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets this to null, which marks the binding as
   * spent.
   */
  private HomeView1Fragment target;

  public HomeView1Fragment_ViewBinding(HomeView1Fragment target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of another class, makes
    // findRequiredViewAsType throw with the quoted field description in its message. The
    // constructor therefore fails before the fragment can use a partly bound set of views.
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.tv_marquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'tv_marquee'", TextView.class);
    target.layout_marquee = Utils.findRequiredViewAsType(source, R.id.layout_marquee, "field 'layout_marquee'", LinearLayout.class);
    target.img_md = Utils.findRequiredViewAsType(source, R.id.img_md, "field 'img_md'", ImageView.class);
    target.img_sjc = Utils.findRequiredViewAsType(source, R.id.img_sjc, "field 'img_sjc'", ImageView.class);
    target.img_mbc = Utils.findRequiredViewAsType(source, R.id.img_mbc, "field 'img_mbc'", ImageView.class);
    target.img_jb = Utils.findRequiredViewAsType(source, R.id.img_jb, "field 'img_jb'", ImageView.class);
    target.img_yqhy = Utils.findRequiredViewAsType(source, R.id.img_yqhy, "field 'img_yqhy'", ImageView.class);
    target.tv_zxsj = Utils.findRequiredViewAsType(source, R.id.tv_zxsj, "field 'tv_zxsj'", TextView.class);
    target.tv_zxhj = Utils.findRequiredViewAsType(source, R.id.tv_zxhj, "field 'tv_zxhj'", TextView.class);
    target.img_lqdjq = Utils.findRequiredViewAsType(source, R.id.img_lqdjq, "field 'img_lqdjq'", ImageView.class);
    target.ll_driver_online1 = Utils.findRequiredViewAsType(source, R.id.ll_driver_online1, "field 'll_driver_online1'", LinearLayout.class);
    target.ll_driver_online2 = Utils.findRequiredViewAsType(source, R.id.ll_driver_online2, "field 'll_driver_online2'", LinearLayout.class);
    target.rl_online_order = Utils.findRequiredViewAsType(source, R.id.rl_online_order, "field 'rl_online_order'", RelativeLayout.class);
    target.ll_driver_way_to = Utils.findRequiredViewAsType(source, R.id.ll_driver_way_to, "field 'll_driver_way_to'", LinearLayout.class);
    target.ll_driver_join = Utils.findRequiredViewAsType(source, R.id.ll_driver_join, "field 'll_driver_join'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeView1Fragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so the binding holds no reference to the fragment once
    // unbind starts.
    this.target = null;

    // Nulling every field drops the fragment's hold on the view tree, so the tree can be freed
    // while the fragment lives on. Code that reads these fields after unbind gets null.
    target.convenientBanner = null;
    target.tv_marquee = null;
    target.layout_marquee = null;
    target.img_md = null;
    target.img_sjc = null;
    target.img_mbc = null;
    target.img_jb = null;
    target.img_yqhy = null;
    target.tv_zxsj = null;
    target.tv_zxhj = null;
    target.img_lqdjq = null;
    target.ll_driver_online1 = null;
    target.ll_driver_online2 = null;
    target.rl_online_order = null;
    target.ll_driver_way_to = null;
    target.ll_driver_join = null;
  }
}
