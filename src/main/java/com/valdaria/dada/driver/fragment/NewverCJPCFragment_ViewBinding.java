/*
 * Binds the keyword box, search button, list and empty-state layout of a NewverCJPCFragment from
 * its inflated layout, and clears them on unbind. That fragment's init calls methods on three of
 * these fields, so the binding has to exist before init runs.
 */
package com.valdaria.dada.driver.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.valdaria.dada.driver.R;

public class NewverCJPCFragment_ViewBinding implements Unbinder {
  private NewverCJPCFragment target;

  public NewverCJPCFragment_ViewBinding(NewverCJPCFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or its view has another class.
    target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);
    target.btn_layout_search = Utils.findRequiredViewAsType(source, R.id.btn_layout_search, "field 'btn_layout_search'", LinearLayout.class);
    target.xrc_chengji_datalist = Utils.findRequiredViewAsType(source, R.id.xrc_chengji_datalist, "field 'xrc_chengji_datalist'", XRecyclerView.class);
    target.layout_nodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layout_nodata'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewverCJPCFragment target = this.target;
    // A second call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_keyword = null;
    target.btn_layout_search = null;
    target.xrc_chengji_datalist = null;
    target.layout_nodata = null;
  }
}
