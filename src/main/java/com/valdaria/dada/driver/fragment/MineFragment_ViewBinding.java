/*
 * Connects a MineFragment to the views of its inflated layout and later detaches it. The
 * constructor looks up ten views by resource id in the given root and stores each in the matching
 * fragment field, and unbind sets those same ten fields back to null. Construct once and unbind
 * once: the binder keeps the fragment only between these two calls.
 */
package com.valdaria.dada.driver.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if source lacks the id or the view is not
    // of the requested class, so the layout must contain all ten views.
    target.ll_mine_setting = Utils.findRequiredViewAsType(source, R.id.ll_mine_setting, "field 'll_mine_setting'", LinearLayout.class);
    target.iv_mine_head_pic = Utils.findRequiredViewAsType(source, R.id.iv_mine_head_pic, "field 'iv_mine_head_pic'", CircleImageView.class);
    target.tv_mine_username = Utils.findRequiredViewAsType(source, R.id.tv_mine_username, "field 'tv_mine_username'", TextView.class);
    target.ll_mine_wallet = Utils.findRequiredViewAsType(source, R.id.ll_mine_wallet, "field 'll_mine_wallet'", LinearLayout.class);
    target.ll_mine_renzheng = Utils.findRequiredViewAsType(source, R.id.ll_mine_renzheng, "field 'll_mine_renzheng'", LinearLayout.class);
    target.ll_mine_daijinquan = Utils.findRequiredViewAsType(source, R.id.ll_mine_daijinquan, "field 'll_mine_daijinquan'", LinearLayout.class);
    target.ll_mine_customer_service = Utils.findRequiredViewAsType(source, R.id.ll_mine_customer_service, "field 'll_mine_customer_service'", LinearLayout.class);
    target.icon_return_white = Utils.findRequiredViewAsType(source, R.id.icon_return_white, "field 'icon_return_white'", ImageView.class);
    target.btn_up_fastcar = Utils.findRequiredViewAsType(source, R.id.btn_up_fastcar, "field 'btn_up_fastcar'", LinearLayout.class);
    target.tv_fastcar_tips = Utils.findRequiredViewAsType(source, R.id.tv_fastcar_tips, "field 'tv_fastcar_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Because the reference is cleared before the fields, any later call fails here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_mine_setting = null;
    target.iv_mine_head_pic = null;
    target.tv_mine_username = null;
    target.ll_mine_wallet = null;
    target.ll_mine_renzheng = null;
    target.ll_mine_daijinquan = null;
    target.ll_mine_customer_service = null;
    target.icon_return_white = null;
    target.btn_up_fastcar = null;
    target.tv_fastcar_tips = null;
  }
}
