/*
 * Binds the views of ReleaseTripActivity's layout, including a map view and two check boxes, into
 * the activity's fields, and clears them again on unbind. The one-argument constructor passes the
 * window's decor view as the search root to the two-argument one, which does the lookups.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class ReleaseTripActivity_ViewBinding implements Unbinder {
  private ReleaseTripActivity target;

  public ReleaseTripActivity_ViewBinding(ReleaseTripActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent or the view has another type. The map view is found
   * under R.id.map even though the field is named mMapView.
   */
  public ReleaseTripActivity_ViewBinding(ReleaseTripActivity target, View source) {
    this.target = target;

    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.et_qidian = Utils.findRequiredViewAsType(source, R.id.et_qidian, "field 'et_qidian'", EditText.class);
    target.et_zhongdian = Utils.findRequiredViewAsType(source, R.id.et_zhongdian, "field 'et_zhongdian'", EditText.class);
    target.tv_mycar_name = Utils.findRequiredViewAsType(source, R.id.tv_mycar_name, "field 'tv_mycar_name'", TextView.class);
    target.btn_besure = Utils.findRequiredViewAsType(source, R.id.btn_besure, "field 'btn_besure'", TextView.class);
    target.et_time = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'et_time'", EditText.class);
    target.et_time_end = Utils.findRequiredViewAsType(source, R.id.et_time_end, "field 'et_time_end'", EditText.class);
    target.cb_ereryday = Utils.findRequiredViewAsType(source, R.id.cb_ereryday, "field 'cb_ereryday'", CheckBox.class);
    target.cb_today = Utils.findRequiredViewAsType(source, R.id.cb_today, "field 'cb_today'", CheckBox.class);
  }

  /**
   * A second unbind finds target already null and throws. Only the field references are dropped;
   * the views themselves are not touched.
   */
  @Override
  public void unbind() {
    ReleaseTripActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
    target.mMapView = null;
    target.et_qidian = null;
    target.et_zhongdian = null;
    target.tv_mycar_name = null;
    target.btn_besure = null;
    target.et_time = null;
    target.et_time_end = null;
    target.cb_ereryday = null;
    target.cb_today = null;
  }
}
