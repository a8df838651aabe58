/*
 * Binds the views of the wallet screen to fields of a MyWalletActivity and later clears them, in
 * the ButterKnife style. The constructor looks up each view by resource id under one root view and
 * stores it in the matching field of the activity. unbind() sets every bound field back to null
 * and may be called only once.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); null afterwards, which is how a second unbind() is
   * detected.
   */
  private MyWalletActivity target;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched across the whole
   * window content.
   */
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent under source or the
    // view is not of the given class, so the layout must contain all fourteen ids.
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.layout_add_bankcards = Utils.findRequiredViewAsType(source, R.id.layout_add_bankcards, "field 'layout_add_bankcards'", RelativeLayout.class);
    target.tv_choose_bank = Utils.findRequiredViewAsType(source, R.id.tv_choose_bank, "field 'tv_choose_bank'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.layout_shouru = Utils.findRequiredViewAsType(source, R.id.layout_shouru, "field 'layout_shouru'", RelativeLayout.class);
    target.layout_xiaofei = Utils.findRequiredViewAsType(source, R.id.layout_xiaofei, "field 'layout_xiaofei'", RelativeLayout.class);
    target.layout_txjl = Utils.findRequiredViewAsType(source, R.id.layout_txjl, "field 'layout_txjl'", RelativeLayout.class);
    target.tv_wallet_check_or_add = Utils.findRequiredViewAsType(source, R.id.tv_wallet_check_or_add, "field 'tv_wallet_check_or_add'", TextView.class);
    target.layout_yuycar_yajin = Utils.findRequiredViewAsType(source, R.id.layout_yuycar_yajin, "field 'layout_yuycar_yajin'", RelativeLayout.class);
    target.tv_yuycar_yajin = Utils.findRequiredViewAsType(source, R.id.tv_yuycar_yajin, "field 'tv_yuycar_yajin'", TextView.class);
    // No type is checked here, so line_yycyj receives a plain View.
    target.line_yycyj = Utils.findRequiredView(source, R.id.line_yycyj, "field 'line_yycyj'");
    target.layout_ddxiaofei = Utils.findRequiredViewAsType(source, R.id.layout_ddxiaofei, "field 'layout_ddxiaofei'", RelativeLayout.class);
    target.layout_ddjf = Utils.findRequiredViewAsType(source, R.id.layout_ddjf, "field 'layout_ddjf'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reads and clears the target before nulling fields, so a repeated call fails fast instead of
    // running again.
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references stops the activity from keeping these views alive after unbinding.
    target.tv_balance = null;
    target.actionBarRoot = null;
    target.layout_add_bankcards = null;
    target.tv_choose_bank = null;
    target.btn_submit = null;
    target.layout_shouru = null;
    target.layout_xiaofei = null;
    target.layout_txjl = null;
    target.tv_wallet_check_or_add = null;
    target.layout_yuycar_yajin = null;
    target.tv_yuycar_yajin = null;
    target.line_yycyj = null;
    target.layout_ddxiaofei = null;
    target.layout_ddjf = null;
  }
}
