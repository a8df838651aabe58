/*
 * Binds the six view fields of NewMainActivity to views found by id and clears them again,
 * following the ButterKnife Unbinder pattern. A constructor looks each view up under a root view
 * and casts it to the field's type. unbind drops those references and may run only once per
 * binding.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.CircleImageView;
import com.valdaria.dada.driver.view.CustomViewPager;

public class NewMainActivity_ViewBinding implements Unbinder {
  private NewMainActivity target;

  /**
   * With no root given, the window's decor view is searched, so every id below must exist
   * somewhere in the activity's content.
   */
  public NewMainActivity_ViewBinding(NewMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewMainActivity_ViewBinding(NewMainActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the given class. When it does not, the quoted field name
    // goes into the exception message.
    target.main_viewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'main_viewpager'", CustomViewPager.class);
    target.layout_userhead = Utils.findRequiredViewAsType(source, R.id.layout_userhead, "field 'layout_userhead'", LinearLayout.class);
    target.iv_userhead = Utils.findRequiredViewAsType(source, R.id.iv_userhead, "field 'iv_userhead'", CircleImageView.class);
    target.btn_tvcjpc = Utils.findRequiredViewAsType(source, R.id.btn_tvcjpc, "field 'btn_tvcjpc'", TextView.class);
    target.btn_tvsfc = Utils.findRequiredViewAsType(source, R.id.btn_tvsfc, "field 'btn_tvsfc'", TextView.class);
    target.btn_tvyybc = Utils.findRequiredViewAsType(source, R.id.btn_tvyybc, "field 'btn_tvyybc'", TextView.class);
  }

  @Override
  public void unbind() {
    NewMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_viewpager = null;
    target.layout_userhead = null;
    target.iv_userhead = null;
    target.btn_tvcjpc = null;
    target.btn_tvsfc = null;
    target.btn_tvyybc = null;
  }
}
