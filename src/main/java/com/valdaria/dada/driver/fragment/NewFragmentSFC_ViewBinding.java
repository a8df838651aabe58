/*
 * Binds a NewFragmentSFC's map view, its two text inputs and one label to the views in its layout,
 * and clears those four fields on unbind. Calling unbind a second time throws.
 */
package com.valdaria.dada.driver.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valdaria.dada.driver.R;

public class NewFragmentSFC_ViewBinding implements Unbinder {
  private NewFragmentSFC target;

  public NewFragmentSFC_ViewBinding(NewFragmentSFC target, View source) {
    this.target = target;

    // Looked up under the id map but assigned to mMapView. A missing or wrongly typed view makes
    // construction throw.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.et_qidian = Utils.findRequiredViewAsType(source, R.id.et_qidian, "field 'et_qidian'", EditText.class);
    target.et_zhongdian = Utils.findRequiredViewAsType(source, R.id.et_zhongdian, "field 'et_zhongdian'", EditText.class);
    target.tv_besure = Utils.findRequiredViewAsType(source, R.id.tv_besure, "field 'tv_besure'", TextView.class);
  }

  @Override
  public void unbind() {
    NewFragmentSFC target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.et_qidian = null;
    target.et_zhongdian = null;
    target.tv_besure = null;
  }
}
