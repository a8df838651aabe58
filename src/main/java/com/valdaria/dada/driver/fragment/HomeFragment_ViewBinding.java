/*
 * Assigns HomeFragment's @BindView fields from a layout root and clears them on unbind. The
 * constructor finds each id in source and casts the view to the field's type where one is needed.
 * unbind nulls the same fields and may run only once, because a second call throws
 * IllegalStateException.
 */
package com.valdaria.dada.driver.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.CustomViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The pager is cast to the app's CustomViewPager, so the layout must use that class at this id
    // or the lookup throws.
    target.home_fragment_viewpager = Utils.findRequiredViewAsType(source, R.id.home_fragment_viewpager, "field 'home_fragment_viewpager'", CustomViewPager.class);
    target.rl_home = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'rl_home'", RelativeLayout.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    // line1 to line4 are plain View fields, so findRequiredView returns them without a cast. It
    // still throws when the id is missing.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.rl_fabudingdan = Utils.findRequiredViewAsType(source, R.id.rl_fabudingdan, "field 'rl_fabudingdan'", RelativeLayout.class);
    target.tv_fabudingdan = Utils.findRequiredViewAsType(source, R.id.tv_fabudingdan, "field 'tv_fabudingdan'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.rl_chezhu = Utils.findRequiredViewAsType(source, R.id.rl_chezhu, "field 'rl_chezhu'", RelativeLayout.class);
    target.tv_chezhu = Utils.findRequiredViewAsType(source, R.id.tv_chezhu, "field 'tv_chezhu'", TextView.class);
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    target.rl_chengjipinche = Utils.findRequiredViewAsType(source, R.id.rl_chengjipinche, "field 'rl_chengjipinche'", RelativeLayout.class);
    target.tv_chengjipinche = Utils.findRequiredViewAsType(source, R.id.tv_chengjipinche, "field 'tv_chengjipinche'", TextView.class);
    target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
    target.btn_xszy = Utils.findRequiredViewAsType(source, R.id.btn_xszy, "field 'btn_xszy'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A null target means the bindings were already cleared. Checking before nulling makes a
    // second unbind fail instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to its views, so fragment code that uses
    // them after unbind sees null.
    target.home_fragment_viewpager = null;
    target.rl_home = null;
    target.tv_home = null;
    target.line1 = null;
    target.rl_fabudingdan = null;
    target.tv_fabudingdan = null;
    target.line2 = null;
    target.rl_chezhu = null;
    target.tv_chezhu = null;
    target.line3 = null;
    target.rl_chengjipinche = null;
    target.tv_chengjipinche = null;
    target.line4 = null;
    target.btn_xszy = null;
  }
}
