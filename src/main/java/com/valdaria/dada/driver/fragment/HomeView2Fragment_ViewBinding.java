/*
 * Fills the view fields of a HomeView2Fragment from its layout and clears them again on unbind,
 * using ButterKnife's Unbinder pattern. The constructor resolves seventeen views by id and class
 * and writes them into the fragment. unbind checks that the binding is still live, drops its
 * fragment reference and nulls the same seventeen fields. Any view field added to the fragment
 * must be added to both lists.
 */
package com.valdaria.dada.driver.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valdaria.dada.driver.R;

public class HomeView2Fragment_ViewBinding implements Unbinder {
  private HomeView2Fragment target;

  public HomeView2Fragment_ViewBinding(HomeView2Fragment target, View source) {
    this.target = target;

    // The map field is bound from R.id.map, not from an id that matches the field name, so
    // renaming that layout id means changing this lookup. The class check requires the view to be
    // the AMap MapView.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.et_qidian = Utils.findRequiredViewAsType(source, R.id.et_qidian, "field 'et_qidian'", EditText.class);
    target.et_zhongdian = Utils.findRequiredViewAsType(source, R.id.et_zhongdian, "field 'et_zhongdian'", EditText.class);
    target.layout_fhr = Utils.findRequiredViewAsType(source, R.id.layout_fhr, "field 'layout_fhr'", LinearLayout.class);
    target.layout_shr = Utils.findRequiredViewAsType(source, R.id.layout_shr, "field 'layout_shr'", LinearLayout.class);
    target.layout_xianzai = Utils.findRequiredViewAsType(source, R.id.layout_xianzai, "field 'layout_xianzai'", LinearLayout.class);
    target.tv_xianzai = Utils.findRequiredViewAsType(source, R.id.tv_xianzai, "field 'tv_xianzai'", TextView.class);
    target.layout_yuyue = Utils.findRequiredViewAsType(source, R.id.layout_yuyue, "field 'layout_yuyue'", LinearLayout.class);
    target.tv_yuyue = Utils.findRequiredViewAsType(source, R.id.tv_yuyue, "field 'tv_yuyue'", TextView.class);
    target.tv_yue_time = Utils.findRequiredViewAsType(source, R.id.tv_yue_time, "field 'tv_yue_time'", TextView.class);
    target.tv_besure = Utils.findRequiredViewAsType(source, R.id.tv_besure, "field 'tv_besure'", TextView.class);
    target.layout_cb_shrf = Utils.findRequiredViewAsType(source, R.id.layout_cb_shrf, "field 'layout_cb_shrf'", LinearLayout.class);
    target.layout_cb_fhrf = Utils.findRequiredViewAsType(source, R.id.layout_cb_fhrf, "field 'layout_cb_fhrf'", LinearLayout.class);
    target.cb_fhrf = Utils.findRequiredViewAsType(source, R.id.cb_fhrf, "field 'cb_fhrf'", CheckBox.class);
    target.cb_shrf = Utils.findRequiredViewAsType(source, R.id.cb_shrf, "field 'cb_shrf'", CheckBox.class);
    // et_bz is looked up as a TextView, so the layout may hold a TextView or any subclass, such as
    // EditText, at this id.
    target.et_bz = Utils.findRequiredViewAsType(source, R.id.et_bz, "field 'et_bz'", TextView.class);
    target.layout_start_localtion = Utils.findRequiredViewAsType(source, R.id.layout_start_localtion, "field 'layout_start_localtion'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeView2Fragment target = this.target;
    // Guards against a double unbind: after the first call, target is null and this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This only drops the field reference. The binding does not call any MapView lifecycle method.
    target.mMapView = null;
    target.et_qidian = null;
    target.et_zhongdian = null;
    target.layout_fhr = null;
    target.layout_shr = null;
    target.layout_xianzai = null;
    target.tv_xianzai = null;
    target.layout_yuyue = null;
    target.tv_yuyue = null;
    target.tv_yue_time = null;
    target.tv_besure = null;
    target.layout_cb_shrf = null;
    target.layout_cb_fhrf = null;
    target.cb_fhrf = null;
    target.cb_shrf = null;
    target.et_bz = null;
    target.layout_start_localtion = null;
  }
}
