/*
 * Wires the list, empty-state layouts and search controls of a HomeView6Fragment to its fields,
 * and undoes this in unbind. Six views are looked up by id, each with a class check. unbind clears
 * the same six after dropping the fragment reference, and a second unbind throws.
 */
package com.valdaria.dada.driver.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;

public class HomeView6Fragment_ViewBinding implements Unbinder {
  private HomeView6Fragment target;

  public HomeView6Fragment_ViewBinding(HomeView6Fragment target, View source) {
    this.target = target;

    // The list must be an XRecyclerView or a subclass, matching the field's declared type.
    target.xrc_chengji_datalist = Utils.findRequiredViewAsType(source, R.id.xrc_chengji_datalist, "field 'xrc_chengji_datalist'", XRecyclerView.class);
    target.layout_nodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layout_nodata'", RelativeLayout.class);
    target.layout_zxsq = Utils.findRequiredViewAsType(source, R.id.layout_zxsq, "field 'layout_zxsq'", LinearLayout.class);
    target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);
    // Both search and cancel are bound as TextView, so any TextView subclass, such as Button, also
    // passes the class check.
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", TextView.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeView6Fragment target = this.target;
    // The binding can be released only once; after that, target is null and the guard above
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrc_chengji_datalist = null;
    target.layout_nodata = null;
    target.layout_zxsq = null;
    target.et_keyword = null;
    target.btn_search = null;
    target.btn_cancel = null;
  }
}
