/*
 * Looks up eighteen views of a NearlyOrderDetailActivity by resource id and assigns them to that
 * activity's fields, then clears the same fields in unbind. The one-argument constructor searches
 * the activity window's decor view, and the other searches a given root. Each lookup is required,
 * so an absent id or a view of an unexpected class throws during construction instead of leaving
 * the field null.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class NearlyOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets this to null so that the binding cannot be released
   * twice.
   */
  private NearlyOrderDetailActivity target;

  public NearlyOrderDetailActivity_ViewBinding(NearlyOrderDetailActivity target) {
    // Uses the window content as the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NearlyOrderDetailActivity_ViewBinding(NearlyOrderDetailActivity target, View source) {
    // Kept so unbind can clear the same fields that the lookups below fill in.
    this.target = target;

    // The quoted name appears only in the exception message when this lookup fails.
    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.item_qidian = Utils.findRequiredViewAsType(source, R.id.item_qidian, "field 'item_qidian'", TextView.class);
    target.item_zhongdian = Utils.findRequiredViewAsType(source, R.id.item_zhongdian, "field 'item_zhongdian'", TextView.class);
    target.item_fahuorem_message = Utils.findRequiredViewAsType(source, R.id.item_fahuorem_message, "field 'item_fahuorem_message'", TextView.class);
    target.item_juli = Utils.findRequiredViewAsType(source, R.id.item_juli, "field 'item_juli'", TextView.class);
    target.item_price = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'item_price'", TextView.class);
    // The field mapView is filled from the id route_map, so the layout must use that id.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.route_map, "field 'mapView'", MapView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.xxdz_qidain = Utils.findRequiredViewAsType(source, R.id.xxdz_qidain, "field 'xxdz_qidain'", TextView.class);
    target.xxdz_zhogndian = Utils.findRequiredViewAsType(source, R.id.xxdz_zhogndian, "field 'xxdz_zhogndian'", TextView.class);
    // btn_call_fhr and btn_get_order are looked up as TextView, while btn_call_service must be a
    // Button.
    target.btn_call_fhr = Utils.findRequiredViewAsType(source, R.id.btn_call_fhr, "field 'btn_call_fhr'", TextView.class);
    target.btn_get_order = Utils.findRequiredViewAsType(source, R.id.btn_get_order, "field 'btn_get_order'", TextView.class);
    target.btn_call_service = Utils.findRequiredViewAsType(source, R.id.btn_call_service, "field 'btn_call_service'", Button.class);
    target.layout_call = Utils.findRequiredViewAsType(source, R.id.layout_call, "field 'layout_call'", RelativeLayout.class);
    target.tv_request_cartype = Utils.findRequiredViewAsType(source, R.id.tv_request_cartype, "field 'tv_request_cartype'", TextView.class);
    target.layout_xxdz_qidain = Utils.findRequiredViewAsType(source, R.id.layout_xxdz_qidain, "field 'layout_xxdz_qidain'", RelativeLayout.class);
    target.layout_xxdz_zhogndian = Utils.findRequiredViewAsType(source, R.id.layout_xxdz_zhogndian, "field 'layout_xxdz_zhogndian'", RelativeLayout.class);
    target.layout_item_fahuorem_message = Utils.findRequiredViewAsType(source, R.id.layout_item_fahuorem_message, "field 'layout_item_fahuorem_message'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NearlyOrderDetailActivity target = this.target;
    // Throws on a second call, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field that the constructor assigned, so the activity no longer holds the
    // views.
    target.actionBarRoot = null;
    target.item_qidian = null;
    target.item_zhongdian = null;
    target.item_fahuorem_message = null;
    target.item_juli = null;
    target.item_price = null;
    target.mapView = null;
    target.tv_create_time = null;
    target.xxdz_qidain = null;
    target.xxdz_zhogndian = null;
    target.btn_call_fhr = null;
    target.btn_get_order = null;
    target.btn_call_service = null;
    target.layout_call = null;
    target.tv_request_cartype = null;
    target.layout_xxdz_qidain = null;
    target.layout_xxdz_zhogndian = null;
    target.layout_item_fahuorem_message = null;
  }
}
