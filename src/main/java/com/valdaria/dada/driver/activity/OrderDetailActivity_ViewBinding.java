/*
 * Copies twenty views of the order-detail layout into OrderDetailActivity's fields, and unbind
 * sets them back to null. The one-argument constructor searches the window's decor view, so it
 * needs the content view in place; the two-argument one takes any root view. Every lookup is
 * required: if any id is missing or its view has a different type, binding throws, and adding a
 * @BindView field to the activity means adding a matching line here and in unbind.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    private OrderDetailActivity target;

    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Stores target first so that unbind can later find which activity to clear.
     */
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        this.target = target;

        target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
        target.item_qidian = Utils.findRequiredViewAsType(source, R.id.item_qidian, "field 'item_qidian'", TextView.class);
        target.item_zhongdian = Utils.findRequiredViewAsType(source, R.id.item_zhongdian, "field 'item_zhongdian'", TextView.class);
        target.item_fahuorem_message = Utils.findRequiredViewAsType(source, R.id.item_fahuorem_message, "field 'item_fahuorem_message'", TextView.class);
        target.item_juli = Utils.findRequiredViewAsType(source, R.id.item_juli, "field 'item_juli'", TextView.class);
        target.item_price = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'item_price'", TextView.class);
        // The field name differs from the id: the MapView is found under route_map but stored in
        // mapView.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.route_map, "field 'mapView'", MapView.class);
        target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
        target.xxdz_qidain = Utils.findRequiredViewAsType(source, R.id.xxdz_qidain, "field 'xxdz_qidain'", TextView.class);
        target.xxdz_zhogndian = Utils.findRequiredViewAsType(source, R.id.xxdz_zhogndian, "field 'xxdz_zhogndian'", TextView.class);
        target.btn_call_fhr = Utils.findRequiredViewAsType(source, R.id.btn_call_fhr, "field 'btn_call_fhr'", TextView.class);
        target.btn_get_order = Utils.findRequiredViewAsType(source, R.id.btn_get_order, "field 'btn_get_order'", TextView.class);
        target.layout_fhr = Utils.findRequiredViewAsType(source, R.id.layout_fhr, "field 'layout_fhr'", RelativeLayout.class);
        target.btn_call_service = Utils.findRequiredViewAsType(source, R.id.btn_call_service, "field 'btn_call_service'", Button.class);
        target.layout_call = Utils.findRequiredViewAsType(source, R.id.layout_call, "field 'layout_call'", RelativeLayout.class);
        target.tv_request_cartype = Utils.findRequiredViewAsType(source, R.id.tv_request_cartype, "field 'tv_request_cartype'", TextView.class);
        target.layout_address_detail_qidian = Utils.findRequiredViewAsType(source, R.id.layout_address_detail_qidian, "field 'layout_address_detail_qidian'", RelativeLayout.class);
        target.layout_xxdz_zhogndian = Utils.findRequiredViewAsType(source, R.id.layout_xxdz_zhogndian, "field 'layout_xxdz_zhogndian'", RelativeLayout.class);
        target.tv_bz = Utils.findRequiredViewAsType(source, R.id.tv_bz, "field 'tv_bz'", TextView.class);
        target.layout_tv_bz = Utils.findRequiredViewAsType(source, R.id.layout_tv_bz, "field 'layout_tv_bz'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OrderDetailActivity target = this.target;
        // A second unbind finds target already null and throws, because this.target is cleared
        // just below before any field is reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
        target.layout_fhr = null;
        target.btn_call_service = null;
        target.layout_call = null;
        target.tv_request_cartype = null;
        target.layout_address_detail_qidian = null;
        target.layout_xxdz_zhogndian = null;
        target.tv_bz = null;
        target.layout_tv_bz = null;
    }
}
