/*
 * Fills seven view fields of a DriverCompletedOrderActivity by id and type from a source view, and
 * sets them back to null in unbind. The activity reads these fields in its own setup and click
 * handling, so the bind must finish before that code runs.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;
import com.valdaria.dada.driver.view.CircleImageView;
import com.valdaria.dada.driver.view.StarBar;

public class DriverCompletedOrderActivity_ViewBinding implements Unbinder {
  private DriverCompletedOrderActivity target;

  public DriverCompletedOrderActivity_ViewBinding(DriverCompletedOrderActivity target) {
    // Uses the window's decor view as the search root, which only holds the views once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public DriverCompletedOrderActivity_ViewBinding(DriverCompletedOrderActivity target,
      View source) {
    // The target is kept so unbind can reach the same fields later; it is nulled again there.
    this.target = target;

    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.iv_mine_head_pic = Utils.findRequiredViewAsType(source, R.id.iv_mine_head_pic, "field 'iv_mine_head_pic'", CircleImageView.class);
    target.view_star = Utils.findRequiredViewAsType(source, R.id.view_star, "field 'view_star'", StarBar.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.btn_tvtjpj = Utils.findRequiredViewAsType(source, R.id.btn_tvtjpj, "field 'btn_tvtjpj'", TextView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverCompletedOrderActivity target = this.target;
    // A null target means unbind already ran, so a second call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
    target.iv_mine_head_pic = null;
    target.view_star = null;
    target.et_comment = null;
    target.btn_tvtjpj = null;
    target.tv_username = null;
    target.tv_phone = null;
  }
}
