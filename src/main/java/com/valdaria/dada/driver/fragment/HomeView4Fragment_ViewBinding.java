/*
 * Attaches the five tab TextViews and the CustomViewPager of HomeView4Fragment to their fields and
 * clears them in unbind. HomeView4Fragment's lazyInitView, onClick and setPositionStatus
 * dereference these fields, so after unbind they would see null.
 */
package com.valdaria.dada.driver.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.CustomViewPager;

public class HomeView4Fragment_ViewBinding implements Unbinder {
  private HomeView4Fragment target;

  public HomeView4Fragment_ViewBinding(HomeView4Fragment target, View source) {
    this.target = target;

    target.tv_dd = Utils.findRequiredViewAsType(source, R.id.tv_dd, "field 'tv_dd'", TextView.class);
    target.tv_md = Utils.findRequiredViewAsType(source, R.id.tv_md, "field 'tv_md'", TextView.class);
    target.tv_sjc = Utils.findRequiredViewAsType(source, R.id.tv_sjc, "field 'tv_sjc'", TextView.class);
    target.tv_mbc = Utils.findRequiredViewAsType(source, R.id.tv_mbc, "field 'tv_mbc'", TextView.class);
    target.tv_jb = Utils.findRequiredViewAsType(source, R.id.tv_jb, "field 'tv_jb'", TextView.class);
    // The class check accepts only CustomViewPager or a subclass, which the fragment relies on
    // when it calls setPagingEnabled.
    target.home_view2_viewpager = Utils.findRequiredViewAsType(source, R.id.home_view2_viewpager, "field 'home_view2_viewpager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    HomeView4Fragment target = this.target;
    // Throws if unbind has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_dd = null;
    target.tv_md = null;
    target.tv_sjc = null;
    target.tv_mbc = null;
    target.tv_jb = null;
    target.home_view2_viewpager = null;
  }
}
