/*
 * Binds the action bar and list of OfficialMsgActivity by id into its fields; the one-argument
 * constructor searches the activity's decor view. A missing or wrongly typed view fails with the
 * given field description. unbind nulls both fields and works once; a second call throws.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class OfficialMsgActivity_ViewBinding implements Unbinder {
  private OfficialMsgActivity target;

  public OfficialMsgActivity_ViewBinding(OfficialMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OfficialMsgActivity_ViewBinding(OfficialMsgActivity target, View source) {
    this.target = target;

    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.lv_msg_official = Utils.findRequiredViewAsType(source, R.id.lv_msg_official, "field 'lv_msg_official'", ListView.class);
  }

  @Override
  public void unbind() {
    OfficialMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
    target.lv_msg_official = null;
  }
}
