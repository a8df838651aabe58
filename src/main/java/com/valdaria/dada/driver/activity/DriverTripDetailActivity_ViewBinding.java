/*
 * Connects the trip detail activity's annotated fields to views in its layout, looking each one up
 * by id and casting it to the field's type. The one-argument constructor searches the window's
 * decor view. unbind clears every field so the activity no longer holds the views, and it may run
 * only once.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;
import com.valdaria.dada.driver.view.CircleImageView;

public class DriverTripDetailActivity_ViewBinding implements Unbinder {
    private DriverTripDetailActivity target;

    public DriverTripDetailActivity_ViewBinding(DriverTripDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: a missing id or a view of another type fails at bind time, and the
     * quoted field name is used in that error message.
     */
    public DriverTripDetailActivity_ViewBinding(DriverTripDetailActivity target, View source) {
        this.target = target;

        target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.route_map, "field 'mapView'", MapView.class);
        target.img_car = Utils.findRequiredViewAsType(source, R.id.img_car, "field 'img_car'", CircleImageView.class);
        target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
        target.tv_cartype = Utils.findRequiredViewAsType(source, R.id.tv_cartype, "field 'tv_cartype'", TextView.class);
        target.tv_update_time = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tv_update_time'", TextView.class);
        target.btn_yqjd = Utils.findRequiredViewAsType(source, R.id.btn_yqjd, "field 'btn_yqjd'", TextView.class);
        target.tv_qidian = Utils.findRequiredViewAsType(source, R.id.tv_qidian, "field 'tv_qidian'", TextView.class);
        target.tv_zhongdian = Utils.findRequiredViewAsType(source, R.id.tv_zhongdian, "field 'tv_zhongdian'", TextView.class);
        target.tv_juli_qd = Utils.findRequiredViewAsType(source, R.id.tv_juli_qd, "field 'tv_juli_qd'", TextView.class);
        target.tv_juli_zd = Utils.findRequiredViewAsType(source, R.id.tv_juli_zd, "field 'tv_juli_zd'", TextView.class);
        target.layout_bg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layout_bg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DriverTripDetailActivity target = this.target;
        // this.target is cleared first, so a second unbind call throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields nulled here match the ones assigned in the constructor, one for one.
        target.actionBarRoot = null;
        target.mapView = null;
        target.img_car = null;
        target.tv_driver_name = null;
        target.tv_cartype = null;
        target.tv_update_time = null;
        target.btn_yqjd = null;
        target.tv_qidian = null;
        target.tv_zhongdian = null;
        target.tv_juli_qd = null;
        target.tv_juli_zd = null;
        target.layout_bg = null;
    }
}
