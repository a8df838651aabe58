/*
 * Binding helper for ShareUserFragment. The constructor assigns two text views and three layouts,
 * found by id in the source view, to the fragment's fields. unbind clears those five fields again,
 * so the fragment stops referencing the views once unbound.
 */
package com.valdaria.dada.driver.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;

public class ShareUserFragment_ViewBinding implements Unbinder {
  private ShareUserFragment target;

  public ShareUserFragment_ViewBinding(ShareUserFragment target, View source) {
    this.target = target;

    // Required lookups: if a view is absent, or is not of the requested class, the lookup fails
    // instead of assigning null.
    target.tv_tip_fanxian = Utils.findRequiredViewAsType(source, R.id.tv_tip_fanxian, "field 'tv_tip_fanxian'", TextView.class);
    target.tv_share_jj = Utils.findRequiredViewAsType(source, R.id.tv_share_jj, "field 'tv_share_jj'", TextView.class);
    target.layout_share_wxhy = Utils.findRequiredViewAsType(source, R.id.layout_share_wxhy, "field 'layout_share_wxhy'", LinearLayout.class);
    target.layout_share_wxpyq = Utils.findRequiredViewAsType(source, R.id.layout_share_wxpyq, "field 'layout_share_wxpyq'", LinearLayout.class);
    target.layout_share_qr = Utils.findRequiredViewAsType(source, R.id.layout_share_qr, "field 'layout_share_qr'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShareUserFragment target = this.target;
    // The first unbind clears target, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tip_fanxian = null;
    target.tv_share_jj = null;
    target.layout_share_wxhy = null;
    target.layout_share_wxpyq = null;
    target.layout_share_qr = null;
  }
}
