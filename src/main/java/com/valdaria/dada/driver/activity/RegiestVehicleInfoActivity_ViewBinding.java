/*
 * Holds the view binding for RegiestVehicleInfoActivity: the two-argument constructor looks up
 * each required view under the given root and stores it in the activity's matching field, and
 * unbind later clears those same fields. The one-argument constructor uses the activity window's
 * decor view as that root. The binder keeps the target so unbind can find it, and it allows
 * exactly one unbind per binding.
 */
package com.valdaria.dada.driver.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.view.ActionBarView;

public class RegiestVehicleInfoActivity_ViewBinding implements Unbinder {
  private RegiestVehicleInfoActivity target;

  /**
   * Searches the whole window, so this constructor is only valid after the activity has set its
   * content view.
   */
  public RegiestVehicleInfoActivity_ViewBinding(RegiestVehicleInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredViewAsType throws if an id is missing from the layout or the view is not of
   * the requested class, so binding fails at once rather than leaving a null field.
   */
  public RegiestVehicleInfoActivity_ViewBinding(RegiestVehicleInfoActivity target, View source) {
    this.target = target;

    target.actionBarRoot = Utils.findRequiredViewAsType(source, R.id.actionBarRoot, "field 'actionBarRoot'", ActionBarView.class);
    target.city_choose = Utils.findRequiredViewAsType(source, R.id.city_choose, "field 'city_choose'", RelativeLayout.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.cartype_choose = Utils.findRequiredViewAsType(source, R.id.cartype_choose, "field 'cartype_choose'", RelativeLayout.class);
    target.tv_cartype = Utils.findRequiredViewAsType(source, R.id.tv_cartype, "field 'tv_cartype'", TextView.class);
    target.date_choose = Utils.findRequiredViewAsType(source, R.id.date_choose, "field 'date_choose'", RelativeLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.getvender_date_choose = Utils.findRequiredViewAsType(source, R.id.getvender_date_choose, "field 'getvender_date_choose'", RelativeLayout.class);
    target.tv_getvender_date = Utils.findRequiredViewAsType(source, R.id.tv_getvender_date, "field 'tv_getvender_date'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", TextView.class);
    target.et_car_number = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'et_car_number'", EditText.class);
    target.et_driver_name = Utils.findRequiredViewAsType(source, R.id.et_driver_name, "field 'et_driver_name'", EditText.class);
    target.et_identity_id = Utils.findRequiredViewAsType(source, R.id.et_identity_id, "field 'et_identity_id'", EditText.class);
    target.layout_car_number = Utils.findRequiredViewAsType(source, R.id.layout_car_number, "field 'layout_car_number'", RelativeLayout.class);
  }

  /**
   * Reading and then clearing this.target makes a second call fail with IllegalStateException.
   * Nulling each field stops the activity from holding on to views after unbind.
   */
  @Override
  public void unbind() {
    RegiestVehicleInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarRoot = null;
    target.city_choose = null;
    target.tv_city = null;
    target.cartype_choose = null;
    target.tv_cartype = null;
    target.date_choose = null;
    target.tv_date = null;
    target.getvender_date_choose = null;
    target.tv_getvender_date = null;
    target.btn_submit = null;
    target.et_car_number = null;
    target.et_driver_name = null;
    target.et_identity_id = null;
    target.layout_car_number = null;
  }
}
