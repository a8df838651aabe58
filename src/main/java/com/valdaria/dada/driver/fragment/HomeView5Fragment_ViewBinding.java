/*
 * Resolves sixteen views of a HomeView5Fragment layout by id and writes them into the fragment,
 * then nulls them all when the binding is released. Lookups are strict, so the layout must hold
 * every id with a view of the listed class. The constructor list and the unbind list name the same
 * fields and must change together.
 */
package com.valdaria.dada.driver.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;

public class HomeView5Fragment_ViewBinding implements Unbinder {
  private HomeView5Fragment target;

  public HomeView5Fragment_ViewBinding(HomeView5Fragment target, View source) {
    this.target = target;

    target.layout_nodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layout_nodata'", RelativeLayout.class);
    target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", LinearLayout.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
    // This field is bound as a Button, so the view at this id must be a Button or a subclass.
    target.btn_goto_drive_out = Utils.findRequiredViewAsType(source, R.id.btn_goto_drive_out, "field 'btn_goto_drive_out'", Button.class);
    target.tv_gxz = Utils.findRequiredViewAsType(source, R.id.tv_gxz, "field 'tv_gxz'", TextView.class);
    target.tv_zxsc = Utils.findRequiredViewAsType(source, R.id.tv_zxsc, "field 'tv_zxsc'", TextView.class);
    target.tv_jrls = Utils.findRequiredViewAsType(source, R.id.tv_jrls, "field 'tv_jrls'", TextView.class);
    target.tv_jrjd = Utils.findRequiredViewAsType(source, R.id.tv_jrjd, "field 'tv_jrjd'", TextView.class);
    target.layout_ptgxz = Utils.findRequiredViewAsType(source, R.id.layout_ptgxz, "field 'layout_ptgxz'", LinearLayout.class);
    target.tv_chepaihao = Utils.findRequiredViewAsType(source, R.id.tv_chepaihao, "field 'tv_chepaihao'", TextView.class);
    target.tv_cheliangyanse = Utils.findRequiredViewAsType(source, R.id.tv_cheliangyanse, "field 'tv_cheliangyanse'", TextView.class);
    target.tv_cheliangxinghao = Utils.findRequiredViewAsType(source, R.id.tv_cheliangxinghao, "field 'tv_cheliangxinghao'", TextView.class);
    // This field is bound as a LinearLayout, not a Button. The lookup throws if the view at
    // R.id.btn_jrjd is of another class.
    target.btn_jrjd = Utils.findRequiredViewAsType(source, R.id.btn_jrjd, "field 'btn_jrjd'", LinearLayout.class);
    target.layout_jrls = Utils.findRequiredViewAsType(source, R.id.layout_jrls, "field 'layout_jrls'", LinearLayout.class);
    target.tv_cargrade_code = Utils.findRequiredViewAsType(source, R.id.tv_cargrade_code, "field 'tv_cargrade_code'", TextView.class);
    // The last required lookup. If any earlier id is missing, the constructor throws before
    // reaching here and the fragment is left partly filled.
    target.img_jyz = Utils.findRequiredViewAsType(source, R.id.img_jyz, "field 'img_jyz'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeView5Fragment target = this.target;
    // A spent binding throws here rather than nulling the fields of a fragment it no longer
    // tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen fields are cleared, so none keeps the old view hierarchy reachable from the
    // fragment.
    target.layout_nodata = null;
    target.layout_parent = null;
    target.tv_nodata = null;
    target.btn_goto_drive_out = null;
    target.tv_gxz = null;
    target.tv_zxsc = null;
    target.tv_jrls = null;
    target.tv_jrjd = null;
    target.layout_ptgxz = null;
    target.tv_chepaihao = null;
    target.tv_cheliangyanse = null;
    target.tv_cheliangxinghao = null;
    target.btn_jrjd = null;
    target.layout_jrls = null;
    target.tv_cargrade_code = null;
    target.img_jyz = null;
  }
}
